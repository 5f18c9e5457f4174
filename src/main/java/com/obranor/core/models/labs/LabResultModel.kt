/*
 * Holds one dated lab measurement, and Gson fills valueStr from the JSON key value_str.
 */
package com.obranor.core.models.labs

import com.google.gson.annotations.SerializedName

import java.util.Date

data class LabResultModel(
    val key: String,
    val date: Date,
    val value: Double?,

    @SerializedName("value_str")
    val valueStr: String?,

    val cat: TestLabModel?,
    val range: LabResultRange
)
