/*
 * Gson shape of one lab product, where only product_id has a JSON name that differs from its
 * property.
 */
package com.obranor.core.models.responses

import com.google.gson.annotations.SerializedName

data class LabProductResponse(
    @SerializedName("product_id")
    val productId: String,
    val description: String,
    val images: List<String>,
    val name: String,
    val price: Double,
    val priceUSD: String,
    val metadata: Map<String, Any>
)
