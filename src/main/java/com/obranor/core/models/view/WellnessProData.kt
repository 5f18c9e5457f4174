package com.obranor.core.models.view

import com.obranor.core.models.EngagementModel
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.WellnessServiceModel

/**
 * One row of the wellness screens: a pro's service, an engagement with a pro, or a plain
 * category entry. Mutable so the edit screens can fill it; a service being edited travels as its
 * Gson JSON.
 */
class WellnessProData() {
    var id: String = ""
    var name: String = ""
    var title: String = ""
    var description: String? = null
    var fullDescription: String? = null
    var imageUrl: String? = null
    var price: String? = null
    var email: String? = null
    var categories: List<String> = emptyList()
    var tags: List<String> = emptyList()
    var demographics: List<String> = emptyList()
    var url: String? = null
    var formId: String? = null
    var status: WellnessProStatus = WellnessProStatus.UNKNOWN
    var allowsData: Boolean = false
    /** True for an engagement with a pro, false for a service. */
    var engagement: Boolean = false
    var isFavorite: Boolean = false
    /** The reason given with a refund request. */
    var refund: String? = null
    var img_resource: Int? = null

    /** A service priced by estimate rather than at a fixed price. */
    val isEstimated: Boolean
        get() = status == WellnessProStatus.ESTIMATED

    /** A pro's service: its price is fixed unless the service is estimated. */
    constructor(service: WellnessServiceModel) : this() {
        id = service.id
        name = service.title
        title = service.title
        description = service.description
        fullDescription = service.fullDescription
        imageUrl = service.image
        price = service.price
        email = service.email
        categories = service.categories
        tags = service.tags
        demographics = service.demographics
        url = service.url
        formId = service.formId
        status = if (service.estimated) WellnessProStatus.ESTIMATED else WellnessProStatus.PRICE
    }

    /** An engagement: the service it was made for, its status and whether results are shared. */
    constructor(engagement: EngagementModel) : this() {
        id = engagement.id
        name = engagement.title
        title = engagement.title
        description = engagement.description
        fullDescription = engagement.fullDescription
        imageUrl = engagement.imageUrl
        price = engagement.price
        email = engagement.email
        status = engagement.status
        allowsData = engagement.shareResults
        refund = engagement.refund
        this.engagement = true
    }

    /** A plain entry, such as a category with its subtitle. */
    constructor(title: String, subtitle: String) : this() {
        this.name = title
        this.title = title
        this.description = subtitle
    }

    /** A service as typed in: its name, description and image. */
    constructor(name: String, description: String, imageUrl: String?) : this() {
        this.name = name
        this.title = name
        this.description = description
        this.imageUrl = imageUrl
    }
}

/** A service whose booking goes through a form. */
fun WellnessProData.isTypeForm(): Boolean = !formId.isNullOrEmpty()
