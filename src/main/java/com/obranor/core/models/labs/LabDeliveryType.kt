/*
 * Maps a delivery-type response string to a constant that also carries a string resource id.
 */
package com.obranor.core.models.labs

import resources.R

enum class LabDeliveryType(val response: String, val stringRes: Int) {
    IN_PERSON("in-person", R.string.in_person),
    AT_HOME("at-home", R.string.at_home),
    UNKNOWN("", 0);

    companion object {
        fun fromString(text: String): LabDeliveryType {
            // Matching is exact and case-sensitive, and any unmatched text falls back to UNKNOWN.
            return entries.firstOrNull { it.response == text } ?: UNKNOWN
        }
    }
}
