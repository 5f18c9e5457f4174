/*
 * Gson response for an engagement refund, turned into an EngagementRefundModel by convert.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.EngagementRefundModel
import com.google.gson.annotations.SerializedName

data class EngagementRefundModelResponse(

    @SerializedName("engagement_start_time")
    val engagementStartTime: String?,

    @SerializedName("engagement_status")
    val engagementStatus: String?,

    val events: List<EngagementRefundEventModelResponse>?
) {

    /**
     * A null start time or status becomes an empty string, and null events become an empty mutable
     * list, with each event converted in order.
     */
    fun convert() =
        EngagementRefundModel(
            engagementStartTime.orEmpty(),
            engagementStatus.orEmpty(),
            events?.map { it.convert() }.orEmpty().toMutableList()
        )
}
