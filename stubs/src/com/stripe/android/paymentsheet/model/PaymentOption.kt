// Stand-in for Stripe's PaymentOption (billing service not rebuilt; this stand-in answers unpaid): the payment method chosen on the sheet, by its label.
package com.stripe.android.paymentsheet.model

class PaymentOption(
    val label: String
)
