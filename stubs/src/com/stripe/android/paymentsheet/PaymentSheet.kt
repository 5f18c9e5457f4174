// Stand-in for Stripe's PaymentSheet.FlowController (billing service not rebuilt; this stand-in answers unpaid): no payment method can be chosen and a confirmed payment always fails.
package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity
import com.stripe.android.paymentsheet.model.PaymentOption

class PaymentSheet {

    class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String
    )

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null
    )

    /**
     * The checkout's handle on the payment sheet: configured with a payment intent, it reports the
     * chosen payment method (always none here) and the result of confirming (always failed here).
     */
    class FlowController private constructor(
        private val paymentOptionCallback: (PaymentOption?) -> Unit,
        private val resultCallback: (PaymentSheetResult) -> Unit
    ) {
        private var clientSecret: String? = null

        fun configureWithPaymentIntent(
            paymentIntentClientSecret: String,
            configuration: Configuration?,
            callback: (success: Boolean, error: Throwable?) -> Unit
        ) {
            if (paymentIntentClientSecret.isBlank()) {
                clientSecret = null
                callback(false, IllegalArgumentException("The payment intent has no client secret"))
                return
            }
            clientSecret = paymentIntentClientSecret
            callback(true, null)
        }

        /** No payment method is ever on file. */
        fun getPaymentOption(): PaymentOption? = null

        /** The options sheet offers nothing to choose and closes at once. */
        fun presentPaymentOptions() {
            checkConfigured()
            paymentOptionCallback(null)
        }

        fun confirm() {
            checkConfigured()
            resultCallback(PaymentSheetResult.Failed(IllegalStateException("The payment was not made")))
        }

        private fun checkConfigured() {
            check(clientSecret != null) { "FlowController must be configured with a payment intent first" }
        }

        companion object {
            fun create(
                activity: ComponentActivity,
                paymentOptionCallback: (PaymentOption?) -> Unit,
                paymentResultCallback: (PaymentSheetResult) -> Unit
            ): FlowController = FlowController(paymentOptionCallback, paymentResultCallback)
        }
    }
}
