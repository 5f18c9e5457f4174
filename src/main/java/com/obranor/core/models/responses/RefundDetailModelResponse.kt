/*
 * Wraps the list of refund log events from one response.
 */
package com.obranor.core.models.responses

data class RefundDetailModelResponse(val events: List<RefundLogModelResponse>)
