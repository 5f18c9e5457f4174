package app.data

/**
 * The phone number in E.164 form: a leading "+" and digits only (spaces, dashes, dots and brackets
 * dropped); null or blank gives an empty string.
 */
fun String?.formatPhoneNumber(): String {
    if (this.isNullOrBlank()) return ""
    val digits = filter { it.isDigit() }
    return "+$digits"
}
