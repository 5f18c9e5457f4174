// Stand-in for Stripe's PaymentMethod (billing service not rebuilt; this stand-in answers unpaid): a saved means of payment.
package com.stripe.android.model

class PaymentMethod(
    val id: String?,
    val type: Type?,
    val card: Card? = null
) {
    enum class Type(val code: String) {
        Card("card")
    }

    class Card(
        val brand: CardBrand,
        val last4: String?
    )
}
