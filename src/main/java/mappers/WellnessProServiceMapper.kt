/*
 * Copies a WellnessProData into a WellnessProServiceModel. The text fields description, full
 * description, image URL, price and email go through stringOrDefault, and the other fields pass
 * through unchanged.
 */
package mappers

import com.obranor.core.models.WellnessProServiceModel
import com.obranor.core.models.view.WellnessProData
import utils.stringOrDefault

class WellnessProServiceMapper : DataConverter<WellnessProData, WellnessProServiceModel> {

    override fun convert(input: WellnessProData, vararg additionalData: Any?): WellnessProServiceModel {
        // Only a Boolean true clears the id; false, null, a non-Boolean value or no argument at
        // all keeps input.id.
        val resetId = additionalData.firstOrNull() as? Boolean
        return WellnessProServiceModel(
            id = if (resetId == true) null else input.id,
            title = input.name,
            description = input.description.stringOrDefault(),
            fullDescription = input.fullDescription.stringOrDefault(),
            imageUrl = input.imageUrl.stringOrDefault(),
            price = input.price.stringOrDefault(),
            email = input.email.stringOrDefault(),
            categories = input.categories,
            tags = input.tags,
            demographics = input.demographics,
            isEstimated = input.isEstimated,
            url = input.url,
            formId = input.formId
        )
    }
}
