package util

/**
 * The formatted ranges of a test, or [default] when the test has none to show.
 */
fun String?.rangesOrDefault(default: String = "--"): String = if (this.isNullOrBlank()) default else this
