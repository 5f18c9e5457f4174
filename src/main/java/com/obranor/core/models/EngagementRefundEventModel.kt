/*
 * Records one refund event as comment, event and timestamp text.
 */
package com.obranor.core.models

data class EngagementRefundEventModel(
    val comment: String,
    val event: String,
    val timestamp: String
)
