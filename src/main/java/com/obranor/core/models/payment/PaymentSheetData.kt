/*
 * Carries a customer ID with its payment intent and ephemeral key secrets.
 */
package com.obranor.core.models.payment

data class PaymentSheetData(
    val customerId: String,
    val paymentIntentClientSecret: String,
    val ephemeralKeySecret: String
)
