/*
 * Gson response for one client, which convert turns into a ProClientModel with every null field
 * replaced by an empty string or an empty list.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.ProClientModel
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class ProClientModelResponse(

    @SerializedName("date_of_birth")
    val dateOfBirth: String?,

    val email: String?,

    val engagements: List<EngagementModelResponse>?,

    val gender: String?,

    @SerializedName("last_visit")
    val lastVisit: String?,

    val name: String?,

    @SerializedName("user_id")
    val userId: String?,
) {
    /**
     * A lastVisit of NONE in any letter case becomes an empty string; otherwise hyphens become
     * slashes, so x-y-z becomes x/y/z.
     */
    fun convert(): ProClientModel =
        ProClientModel(
            dateOfBirth.orEmpty(),
            email.orEmpty(),
            engagements.orEmpty().map { it.convert() },
            gender.orEmpty(),
            if ("NONE" == lastVisit?.uppercase(Locale.ROOT)) "" else lastVisit.orEmpty().replace('-', '/'),
            name.orEmpty(),
            userId.orEmpty(),
        )
}
