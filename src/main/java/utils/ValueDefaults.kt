package utils

/** The text of any value, or [default] when there is none. */
fun Any?.toStringOrDefault(default: String = ""): String = this?.toString() ?: default

/**
 * A number as Double: numbers directly, text when it reads as a number; anything else gives
 * [default].
 */
fun Any?.toDoubleOrDefault(default: Double? = null): Double? = when (this) {
    is Number -> toDouble()
    is String -> trim().toDoubleOrNull() ?: default
    else -> default
}

/** The text, or [default] when it is null. */
fun String?.stringOrDefault(default: String = ""): String = this ?: default
