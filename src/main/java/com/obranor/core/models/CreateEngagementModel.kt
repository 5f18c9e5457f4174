/*
 * Holds the fields for creating an engagement, with snake_case keys for Gson. quoteStatus defaults
 * to REQUESTED when the caller omits it.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

data class CreateEngagementModel(
    @SerializedName("service_id")
    val serviceId: String,
    val title: String,
    val description: String,
    @SerializedName("full_description")
    val fullDescription: String,
    @SerializedName("image_url")
    val imageUrl: String,
    val price: String,
    @SerializedName("quote_status")
    val quoteStatus: String = "REQUESTED"
)
