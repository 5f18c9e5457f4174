/*
 * Carries an engagement as sent in JSON and converts it into an EngagementModel. convert passes
 * each string and the boolean through the sanitize helpers. It builds the app status from the raw
 * status and quote status together through parseStatus, and hands proProfile over unchanged.
 * parseStatus sits in the companion object, so it can be called without an instance.
 */
package com.obranor.core.models.responses

import data.sanitizeBoolean
import data.sanitizeString

import com.obranor.core.models.EngagementModel
import com.obranor.core.models.ProProfile
import com.obranor.core.models.WellnessProStatus
import com.google.gson.annotations.SerializedName

data class EngagementModelResponse(

    @SerializedName("client_user_id") val clientUserId: String,
    val description: String,
    val email: String,
    @SerializedName("full_description") val fullDescription: String,
    val id: String,
    @SerializedName("image_url") val imageUrl: String,
    val price: String,
    @SerializedName("pro_user_id") val proUserId: String,
    @SerializedName("quote_status") val quoteStatus: String,
    @SerializedName("service_id") val serviceId: String,
    @SerializedName("share_results") val shareResults: Boolean,
    val status: String,
    val title: String,
    val refund: String,
    @SerializedName("pro_profile") var proProfile: ProProfile?

) {

    companion object {

        /**
         * Matches the exact status string, so a case variant or unknown value falls to UNKNOWN.
         * Only PAYMENT_PENDING also reads quoteStatus.
         */
        fun parseStatus(status: String, quoteStatus: String): WellnessProStatus {

            return when (status) {
                "REFUNDED"          -> WellnessProStatus.REFUNDED
                "REFUND_PENDING"    -> WellnessProStatus.REFUND_PENDING
                "REFUND_REQUESTED"  -> WellnessProStatus.REFUND_REQUEST
                "REFUND_FAILED"     -> WellnessProStatus.REFUND_FAILED
                "REFUND_CANCELED"   -> WellnessProStatus.REFUND_CANCELLED
                "ACTIVE"            -> WellnessProStatus.PAID
                "PAYMENT_PENDING"   -> {
                    // A pending payment is still a quote while the quote has only been requested
                    if (quoteStatus == "REQUESTED") {
                        WellnessProStatus.QUOTE
                    } else {
                        // Any other quoteStatus combined with PAYMENT_PENDING gives PRICE.
                        WellnessProStatus.PRICE
                    }
                }
                else                -> WellnessProStatus.UNKNOWN
            }
        }
    }

    /**
     * The arguments are positional, so their order must follow EngagementModel's constructor.
     * status is sanitized before it is parsed into the enum, while quoteStatus is passed both raw
     * and as input to parseStatus.
     */
    fun convert(): EngagementModel {

        return EngagementModel(
            sanitizeString(clientUserId),
            sanitizeString(description),
            sanitizeString(email),
            sanitizeString(fullDescription),
            sanitizeString(id),
            sanitizeString(imageUrl),
            sanitizeString(price),
            sanitizeString(proUserId),
            sanitizeString(quoteStatus),
            sanitizeString(serviceId),
            sanitizeBoolean(shareResults),
            parseStatus(sanitizeString(status), sanitizeString(quoteStatus)),
            sanitizeString(title),
            sanitizeString(refund),
            this.proProfile
        )
    }
}
