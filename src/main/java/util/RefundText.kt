package util

/** A refund reason as the text sent to the backend; none gives an empty reason. */
fun String?.toText(): String = this ?: ""
