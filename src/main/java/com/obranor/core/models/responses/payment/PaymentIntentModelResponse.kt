/*
 * Carries only the client secret, which Gson reads from the "client_secret" JSON key.
 */
package com.obranor.core.models.responses.payment

import com.google.gson.annotations.SerializedName

data class PaymentIntentModelResponse(
    @SerializedName("client_secret") val clientSecret: String
)
