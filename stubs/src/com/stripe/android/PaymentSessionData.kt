// Stand-in for Stripe's PaymentSessionData (billing service not rebuilt; this stand-in answers unpaid): the state of a payment session; here no payment method is ever chosen.
package com.stripe.android

import com.stripe.android.model.PaymentMethod

class PaymentSessionData(
    val paymentMethod: PaymentMethod? = null
) {
    /** Ready only with a chosen payment method. */
    val isPaymentReadyToCharge: Boolean
        get() = paymentMethod != null
}
