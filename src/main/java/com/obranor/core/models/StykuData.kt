/*
 * Gson-mapped scan measurement: the JSON key test_id fills id, and the item and section labels map
 * to enum constants. SHOULDER and OTHER carry no SerializedName, so they match only their constant
 * names. Gson leaves the field null for any unmatched label.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class StykuData {
    @SerializedName("test_id")
    var id: String? = null
    var date: Long? = null
    var value: String? = null
    var units: String? = null
    var item: ITEM? = null
    var section: SECTION? = null

    enum class ITEM {
        @SerializedName("Bicep Left")
        LEFT_ARM,
        @SerializedName("Bicep Right")
        RIGHT_ARM,
        @SerializedName("Chest")
        CHEST,
        @SerializedName("Waist (Abdominal)")
        WAIST,
        @SerializedName("Mid-Thigh Left")
        LEFT_LEG,
        @SerializedName("Mid-Thigh Right")
        RIGHT_LEG,
        SHOULDER,
        OTHER
    }

    enum class SECTION {
        @SerializedName("CIRCUMFERENCES & LENGTHS")
        LENGTHS
    }

    companion object {
        const val STYKU = "Styku"
    }
}
