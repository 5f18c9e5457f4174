package com.obranor.core.models

/**
 * Engagement refund model.
 **/

data class EngagementRefundModel(
    val engagementStartTime: String,
    val engagementStatus: String,
    val events: MutableList<EngagementRefundEventModel>
)
