/*
 * Converts a refund event from JSON into an EngagementRefundEventModel. Each nullable field goes
 * through sanitizeString, in the order of the constructor's parameters.
 */
package com.obranor.core.models.responses

import data.sanitizeString

import com.obranor.core.models.EngagementRefundEventModel

data class EngagementRefundEventModelResponse(

    val comment: String?,
    val event: String?,
    val timestamp: String?

) {

    fun convert(): EngagementRefundEventModel {

        return EngagementRefundEventModel(
            sanitizeString(comment),
            sanitizeString(event),
            sanitizeString(timestamp)
        )
    }
}
