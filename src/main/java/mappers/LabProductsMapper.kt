/*
 * Keeps only products whose metadata "type" is exactly "Labs" and maps each one to
 * LabProductModel. The recommended flag, delivery type, restrictions and sort order are read from
 * metadata values after they are turned into strings. Text fields fall back through
 * stringOrDefault. The display price string and the numeric amount come from different response
 * fields. Products are kept in their input order.
 */
package mappers

import app.data.stringOrDefault
import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.responses.LabProductResponse
import com.obranor.core.models.responses.LabProductsResponse

internal class LabProductsMapper : DataConverter<LabProductsResponse, List<LabProductModel>> {
    override fun convert(input: LabProductsResponse, vararg additionalData: Any?): List<LabProductModel> =
        input.mapLabProducts(*additionalData)

    internal companion object {
        const val KEY_RECOMMENDED = "Recomended"
        const val KEY_DELIVERY = "Delivery_Type"
        const val KEY_RESTRICTIONS = "Restrictions"
        const val KEY_ORDER = "Order"
    }
}

private fun LabProductsResponse.mapLabProducts(vararg additionalData: Any?): List<LabProductModel> {
    // takeIf returns null for non-lab products, and mapNotNull then drops them.
    return products.mapNotNull { product -> product.takeIf { it.isLab == true }?.run {
        val metadata = this.metadata.mapValues { it.value.toString() }
        // Only the exact string "true" counts, so "True" or a missing key gives false.
        val recommended = metadata[LabProductsMapper.KEY_RECOMMENDED] == "true"
        val delivery = LabDeliveryType.fromString(metadata[LabProductsMapper.KEY_DELIVERY].stringOrDefault())
        val id = name.stringOrDefault()
        val productId = productId.stringOrDefault()
        val description = description.stringOrDefault()
        val priceStr = priceUSD.stringOrDefault()
        // The numeric price is divided by 100.0, so 2599 becomes 25.99.
        val price = price / 100.0
        val images = images
        val restrictions = metadata[LabProductsMapper.KEY_RESTRICTIONS].stringOrDefault()
        // A missing key gives 0, but text that is not an integer, such as "1.5", makes toInt throw
        // NumberFormatException.
        val order = metadata[LabProductsMapper.KEY_ORDER]?.toInt() ?: 0
        LabProductModel(
            isRecommended = recommended,
            name = id,
            productId = productId,
            description = description,
            deliveryType = delivery,
            price = priceStr,
            priceAmount = price,
            images = images,
            metadata = metadata,
            restrictions = restrictions,
            order = order
        )
    } }
}

internal val LabProductResponse.isLab: Boolean
    get() = metadata["type"] == "Labs"
