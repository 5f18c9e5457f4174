// Stand-in for Stripe's ShippingInfoWidget (billing service not rebuilt; this stand-in answers unpaid): only its list of address fields that may be left optional is used.
package com.stripe.android.view

class ShippingInfoWidget private constructor() {
    enum class CustomizableShippingField {
        Line2
    }
}
