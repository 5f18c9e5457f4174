package data

/**
 * Gson may leave a non-null String property null when its key is missing; this gives "" then.
 */
fun sanitizeString(value: String?): String = value ?: ""

/**
 * The Boolean counterpart of sanitizeString: a missing value reads as false.
 */
fun sanitizeBoolean(value: Boolean?): Boolean = value ?: false
