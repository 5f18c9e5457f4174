/*
 * Gson wrapper mapping the JSON datapoints array to a list of LabResultResponse.
 */
package com.obranor.core.models.responses

import com.google.gson.annotations.SerializedName

data class LabResultsResponse(

    @SerializedName("datapoints")
    val dataPoints: List<LabResultResponse>
)
