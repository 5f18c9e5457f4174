/*
 * Describes one lab product with a display price string beside its numeric amount. Its metadata
 * map is what the extensions read for tests and descriptions. Because it implements Serializable,
 * its field values must be serializable too.
 */
package com.obranor.core.models.labs

import java.io.Serializable

data class LabProductModel(
    val isRecommended: Boolean,
    val name: String,
    val productId: String,
    val description: String?,
    val deliveryType: LabDeliveryType,
    val price: String,
    val priceAmount: Double,
    val images: List<String>,
    val metadata: Map<String, String>,
    val restrictions: String,
    val order: Int
) : Serializable
