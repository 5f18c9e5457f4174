/*
 * Derives test names and a combined description text from a product's metadata map.
 */
package com.obranor.core.models.labs

val LabProductModel.productTests: List<String>
    get() {
        val tests = metadata.values.toList()
        // Every metadata value is split on commas without trimming, so values "X,Y" and "Z" give
        // [X, Y, Z].
        return tests.flatMap { it.split(",").toMutableList() }
    }

val LabProductModel.recommendedPanelDescription: String
    get() {
        val sb = StringBuilder()
        sb.append(this.description ?: "")
        // Only the keys Description0 to Description2 are read, and each one found is preceded by a
        // blank line.
        for (i in 0 until 3) {
            val id = "Description$i"
            val desc = metadata[id]
            if (desc != null) {
                sb.append("\n\n")
                sb.append(desc)
            }
        }
        return sb.toString()
    }
