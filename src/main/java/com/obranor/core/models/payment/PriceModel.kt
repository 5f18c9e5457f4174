/*
 * Holds one price read through Gson; SerializedName maps the JSON keys price_id and product_id.
 */
package com.obranor.core.models.payment

import com.google.gson.annotations.SerializedName

data class PriceModel(
    @SerializedName("price_id") val priceId: String,
    @SerializedName("product_id") val productId: String,
    val type: String,
    val price: Double,
    val priceUSD: String,
    val metadata: Map<String, Any>
)
