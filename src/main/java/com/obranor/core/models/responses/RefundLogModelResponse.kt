/*
 * Holds one refund log entry as three strings that convert() copies into a RefundLogModel
 * unchanged.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.RefundLogModel

data class RefundLogModelResponse(val comment: String, val event: String, val timestamp: String) {
    fun convert(): RefundLogModel {
        return RefundLogModel(comment, event, timestamp)
    }
}
