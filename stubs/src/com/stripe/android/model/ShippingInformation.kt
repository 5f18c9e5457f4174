// Stand-in for Stripe's ShippingInformation (billing service not rebuilt; this stand-in answers unpaid): where an order is shipped.
package com.stripe.android.model

class ShippingInformation(
    val address: Address? = null
)
