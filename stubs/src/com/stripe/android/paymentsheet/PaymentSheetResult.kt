// Stand-in for Stripe's PaymentSheetResult (billing service not rebuilt; this stand-in answers unpaid): Completed has no instance, so a payment never completes as paid.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    /** No instance can be made: nothing here completes a payment. */
    class Completed private constructor() : PaymentSheetResult()

    object Canceled : PaymentSheetResult()

    class Failed(val error: Throwable) : PaymentSheetResult()
}
