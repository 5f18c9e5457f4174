/*
 * Keeps a user's weight, size, age and ethnicity as raw strings and converts size to meters on
 * demand.
 */
package com.obranor.core.models

import app.chart.DialogHelper

/*
* Metadata for a user
* */
class UserMeta {
    var weight: String? = null
    var size: String? = null
    var age: String? = null
    var ethnicity: String? = null

    /**
     * Keeps only the digits and dots of size and parses them. If the text contains "in", it scales
     * the number by DialogHelper's third length factor before calling toMeters. Returns null when
     * size is null or does not parse.
     */
    val sizeInMeters: Double? get() {
        this.size?.let {
            val sizeStr = it.filter { charFilter -> charFilter.isDigit() || charFilter == '.' }
            val sizeNumeric = sizeStr.toDoubleOrNull()
            sizeNumeric?.let { s ->
                var size = s
                if (it.contains("in") || it.contains("inches")) {
                    size *= DialogHelper.getLengthFactors()[2]
                }

                return DialogHelper.toMeters(size, -1)
            }
        }

        return null
    }
}
