package com.obranor.core.managers

/**
 * Compares strings by text order and returns the last match in the set's iteration order, or "" if
 * none.
 */
fun Set<String>.getNearDate(date: String): String {
    val models = this.filter { it <= date }
    return if (models.isEmpty()) "" else models.last()
}
