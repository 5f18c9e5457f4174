// Stand-in for Stripe's Address (billing service not rebuilt; this stand-in answers unpaid): a postal address, of which the app reads the country.
package com.stripe.android.model

class Address(
    val country: String? = null
)
