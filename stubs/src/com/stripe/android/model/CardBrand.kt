// Stand-in for Stripe's CardBrand (billing service not rebuilt; this stand-in answers unpaid): card brands by their code.
package com.stripe.android.model

import com.obranor.R

enum class CardBrand(val code: String, val icon: Int) {
    AmericanExpress("amex", R.drawable.stub_card_brand),
    Discover("discover", R.drawable.stub_card_brand),
    JCB("jcb", R.drawable.stub_card_brand),
    DinersClub("diners", R.drawable.stub_card_brand),
    Visa("visa", R.drawable.stub_card_brand),
    MasterCard("mastercard", R.drawable.stub_card_brand),
    UnionPay("unionpay", R.drawable.stub_card_brand),
    Unknown("unknown", R.drawable.stub_card_brand);

    companion object {
        /** The brand with this code; Unknown for null or an unknown code. */
        @JvmStatic
        fun fromCode(code: String?): CardBrand = entries.firstOrNull { it.code == code } ?: Unknown
    }
}
