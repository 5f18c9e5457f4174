// Stand-in for Stripe's EphemeralKeyProvider (billing service not rebuilt; this stand-in answers unpaid): the app's source of customer keys.
package com.stripe.android

interface EphemeralKeyProvider {
    fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener)
}
