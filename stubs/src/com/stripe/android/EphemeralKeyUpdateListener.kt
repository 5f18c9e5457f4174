// Stand-in for Stripe's EphemeralKeyUpdateListener (billing service not rebuilt; this stand-in answers unpaid): receives a customer key or its failure.
package com.stripe.android

interface EphemeralKeyUpdateListener {
    fun onKeyUpdate(stripeResponseJson: String)

    fun onKeyUpdateFailure(responseCode: Int, message: String)
}
