/*
 * Models a subscription whose snake_case JSON keys are mapped onto its fields through Gson
 * SerializedName, with nested types for status, payment method, card and price interval. Raw data
 * such as the period end in seconds and the price items stays private, and derived getters turn it
 * into a Date and a display price string. PaymentMethodModel.generate turns a Stripe PaymentMethod
 * into the same id-and-card shape used by the default_payment_method field.
 */
package com.obranor.core.models.payment

import com.google.gson.annotations.SerializedName
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import app.chart.capitalizeFirst
import java.util.Date

class SubscriptionModel(id: String) {

    /**
     * Each constant's SerializedName equals its value, so the JSON status text maps straight onto
     * the enum.
     */
    enum class SubscriptionStatus(val value: String) {
        @SerializedName("active")
        ACTIVE("active"),

        @SerializedName("incomplete")
        INCOMPLETE("incomplete"),

        @SerializedName("incomplete_expired")
        EXPIRED("incomplete_expired"),

        @SerializedName("trialing")
        TRIALING("trialing"),

        @SerializedName("past_due")
        PAST_DUE("past_due"),

        @SerializedName("canceled")
        CANCELED("canceled"),

        @SerializedName("unpaid")
        UNPAID("unpaid");

        fun statusString(): String {
            // Underscores become spaces before capitalizeFirst runs, so past_due is passed on as
            // "past due".
            return value.replace("_", " ").capitalizeFirst()
        }
    }

    class PaymentMethodModel(var id: String, var card: CardModel) {
        companion object {
            /**
             * Returns null when the PaymentMethod has no id; a missing card only leaves brand and
             * last4 null.
             */
            fun generate(payment: PaymentMethod): PaymentMethodModel? {
                return PaymentMethodModel(
                    payment.id ?: return null,
                    CardModel().apply {
                        this.brand = payment.card?.brand?.code
                        this.last4 = payment.card?.last4
                    }
                )
            }
        }

    }

    class CardModel {
        var brand: String? = null
        var last4: String? = null
        /**
         * Computed on every read from brand, so changing brand changes the result.
         */
        val cardBrand: CardBrand
            get() = CardBrand.fromCode(brand);
    }

    enum class PriceInterval(val value: String) {
        ONE_TIME(""),
        DAILY("Daily"),
        WEEKLY("Weekly"),
        MONTHLY("Monthly"),
        YEARLY("Yearly");

        companion object {
            /**
             * Matches only the exact capitalized labels; any other text, such as lowercase
             * monthly, falls back to ONE_TIME.
             */
            fun getFromStr(str: String): PriceInterval {
                return when (str) {
                    WEEKLY.value -> {
                        WEEKLY
                    }
                    DAILY.value -> {
                        DAILY
                    }
                    YEARLY.value -> {
                        YEARLY
                    }
                    MONTHLY.value -> {
                        MONTHLY
                    }
                    else -> {
                        ONE_TIME
                    }
                }
            }
        }

        /**
         * Suffix placed after the amount and currency in subsPriceStr; ONE_TIME adds nothing.
         */
        val appendix: String
            get() = when (this) {
                ONE_TIME -> ""
                DAILY -> "/ day"
                WEEKLY -> "/ week"
                MONTHLY -> "/ month"
                YEARLY -> "/ year"
            }
    }

    /**
     * The amount is in hundredths under unit_amount; an Interval entry in metadata picks the
     * suffix.
     */
    inner class SubPriceModel(
        @SerializedName("unit_amount")
        val priceInUnits: Int,
        val currency: String,
        val metadata: Map<String, String>)

    private inner class Item {
        var price: SubPriceModel? = null
            private set
    }

    private inner class Items(var data: List<Item>)

    var id: String = id

    @SerializedName("cancel_at_period_end")
    var cancel: Boolean = false

    /**
     * Unix time in seconds; periodEnd multiplies by 1000 because Date takes milliseconds.
     */
    @SerializedName("current_period_end")
    private var endPeriod: Long = 0

    /**
     * Stays INCOMPLETE until a status is assigned.
     */
    var status: SubscriptionStatus = SubscriptionStatus.INCOMPLETE

    var metadata: HashMap<String, Any> = HashMap()

    private var items: Items? = null

    @SerializedName("default_payment_method")
    var paymentMethod: PaymentMethodModel? = null

    val periodEnd: Date
        get() = Date(endPeriod * 1000)

    /**
     * True whenever a user_premium key is present, whatever its value.
     */
    fun visible(): Boolean {
        return metadata.containsKey("user_premium")
    }

    val subsPriceStr: String?
        get() {
            // Only the first item is priced; missing items, an empty list or a null price yields
            // null.
            val firstSubs = items?.data?.firstOrNull() ?: return null
            val price = firstSubs.price ?: return null
            // Example: unit_amount 1999, currency usd and Interval Monthly give "$19.99 usd /
            // month".
            return "${String.format("$%1.2f", price.priceInUnits / 100.0)} ${price.currency} ${PriceInterval.getFromStr(price.metadata["Interval"] ?: "").appendix}"
        }
}
