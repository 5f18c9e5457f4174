/*
 * One lab datapoint, whose JSON value field is read into valueStr.
 */
package com.obranor.core.models.responses

import com.google.gson.annotations.SerializedName

data class LabResultResponse(

    val key: String,

    val timestamp: String,

    @SerializedName("value")
    val valueStr: String
)
