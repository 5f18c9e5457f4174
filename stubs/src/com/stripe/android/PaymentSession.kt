// Stand-in for Stripe's PaymentSession (billing service not rebuilt; this stand-in answers unpaid): no payment method can be chosen, so no payment is ever ready.
package com.stripe.android

import android.content.Intent
import androidx.activity.ComponentActivity
import com.obranor.R

/**
 * Reports its data (always without a payment method) to the listener; asking for the payment
 * method selection reports an error instead of opening a screen.
 */
class PaymentSession(
    private val activity: ComponentActivity,
    val config: PaymentSessionConfig
) {
    interface PaymentSessionListener {
        fun onCommunicatingStateChanged(isCommunicating: Boolean)

        fun onError(errorCode: Int, errorMessage: String)

        fun onPaymentSessionDataChanged(data: PaymentSessionData)
    }

    private var listener: PaymentSessionListener? = null
    private val data = PaymentSessionData()

    /** Needs CustomerSession.initCustomerSession first; throws IllegalStateException otherwise. */
    fun init(listener: PaymentSessionListener) {
        CustomerSession.getInstance()
        this.listener = listener
        listener.onPaymentSessionDataChanged(data)
    }

    fun presentPaymentMethodSelection(customerId: String? = null) {
        val listener = listener ?: return
        listener.onError(ERROR_NO_PAYMENT_METHODS, activity.getString(R.string.stub_payment_methods_unavailable))
        listener.onPaymentSessionDataChanged(data)
    }

    /** No selection screen is ever opened, so no result belongs to this session. */
    fun handlePaymentData(requestCode: Int, resultCode: Int, data: Intent): Boolean = false

    companion object {
        const val ERROR_NO_PAYMENT_METHODS = 1
    }
}
