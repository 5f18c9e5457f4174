// Stand-in for Stripe's CustomerSession (billing service not rebuilt; this stand-in answers unpaid): holds the key provider a payment session needs.
package com.stripe.android

import android.content.Context

class CustomerSession private constructor(
    val context: Context,
    val ephemeralKeyProvider: EphemeralKeyProvider
) {
    companion object {
        private var instance: CustomerSession? = null

        @JvmStatic
        fun initCustomerSession(context: Context, ephemeralKeyProvider: EphemeralKeyProvider) {
            instance = CustomerSession(context.applicationContext, ephemeralKeyProvider)
        }

        /** A payment session needs a customer session set up first. */
        @JvmStatic
        fun getInstance(): CustomerSession =
            instance ?: throw IllegalStateException("CustomerSession.initCustomerSession was not called")
    }
}
