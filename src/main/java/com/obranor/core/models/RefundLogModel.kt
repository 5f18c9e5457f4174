/*
 * Holds one refund log entry: its comment, event name and timestamp text.
 */
package com.obranor.core.models

class RefundLogModel(
    val comment: String,
    val event: String,
    val timestamp: String
)
