/*
 * Builds a display name and an export map for a lab result by merging the category's map with the
 * result's own values.
 */
package com.obranor.core.models.labs

import app.data.ValueUtils

import java.text.SimpleDateFormat
import java.util.Locale

val LabResultModel.shortName: String
    get() {
        // Uses the first entry of cat.names, then cat.name, and otherwise an empty string.
        return cat?.names?.firstOrNull() ?: cat?.name ?: ""
    }

fun LabResultModel.toMap(): Map<String, Any> {
    val lab = (this.cat?.toMap() ?: emptyMap()).toMutableMap()
    // A missing value is stored as the integer 0.
    lab["value"] = value ?: 0

    // Names
    val biomarkerDesc = cat?.biomarkerDesc
    if (cat != null && !biomarkerDesc.isNullOrEmpty()) {
        lab["name"] = ValueUtils.describe(biomarkerDesc)
    } else {
        // The category map must already hold name or requireNotNull throws, and with a null cat
        // this always throws.
        lab["name"] = requireNotNull(lab["name"])
    }

    // Values
    if (valueStr != null) {
        lab["value_str"] = valueStr
    }

    // Key a1c becomes Lab.a1c, and the date is formatted yyyy-MM-dd in the default locale.
    return mapOf(
        "key" to "Lab.$key",
        "timestamp" to SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date),
        "value" to lab.toMap()
    )
}
