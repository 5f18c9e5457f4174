/*
 * Maps category labels to constants and offers an Android subset plus the list of label keys.
 */
package com.obranor.core.models.labs

enum class LabTestCategory(val value: String) {
    metabolic("Metabolic Health"),
    cardiovascular("Cardiovascular Health"),
    liver("Liver Health"),
    kidney("Kidney Health"),
    electrolytes("Electrolytes"),
    blood("Blood Health"),
    vitamins("Vitamins & Minerals"),
    acids("Fatty Acids"),
    healthKit("Health Kit"),
    unknown("");

    companion object {
        fun fromString(text: String): LabTestCategory {
            // Matching on the label is exact, and any unmatched text gives unknown.
            return values().firstOrNull { it.value == text } ?: unknown
        }

        val availableForAndroid: List<LabTestCategory>
            get() {
                // Takes the first three declared constants, metabolic, cardiovascular and liver,
                // so reordering the constants changes this list.
                return entries.take(3)
            }

        val keys: List<String>
            get() {
                // Enums sort by declaration order, so the keys follow that order and end with
                // unknown's label.
                return values().asList().sorted().map { it.value }
            }
    }
}
