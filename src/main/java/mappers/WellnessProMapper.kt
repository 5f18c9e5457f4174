/*
 * Copies WellnessProData into a CreateEngagementModel. The id becomes serviceId and the name
 * becomes the title, both copied as they are. The description, full description, image URL and
 * price go through stringOrDefault.
 */
package mappers

import app.data.stringOrDefault
import com.obranor.core.models.CreateEngagementModel
import com.obranor.core.models.view.WellnessProData

internal class WellnessProMapper : DataConverter<WellnessProData, CreateEngagementModel> {
    override fun convert(input: WellnessProData, vararg additionalData: Any?): CreateEngagementModel = input.run {
        CreateEngagementModel(
            serviceId = id,
            title = name,
            description = description.stringOrDefault(),
            fullDescription = fullDescription.stringOrDefault(),
            imageUrl = imageUrl.stringOrDefault(),
            price = price.stringOrDefault()
        )
    }
}
