package data

/** A missing flag reads as the default. */
fun Boolean?.toBooleanOrDefault(default: Boolean = false): Boolean = this ?: default

/** The value's text, or the default when the value is missing. */
fun Any?.toStringOrDefault(default: String = ""): String = this?.toString() ?: default
