/*
 * Immutable Gson-mapped record of a service offered by a wellness pro, with the snake_case JSON
 * keys mapped onto camelCase properties through SerializedName.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

/**
 * Only id, url and formId have defaults, so only those three can be left out when building an
 * instance in Kotlin, and each defaults to null.
 */
data class WellnessProServiceModel(val id: String? = null, val title: String,
                                   val description: String,
                                   @SerializedName("full_description") val fullDescription: String,
                                   @SerializedName("image_url") val imageUrl: String,
                                   val price: String,
                                   val email: String,
                                   val categories: List<String>,
                                   val tags: List<String>,
                                   val demographics: List<String>,
                                   @SerializedName("is_estimated")
                                   val isEstimated: Boolean,
                                   val url: String? = null,
                                   @SerializedName(value = "typeform_id") val formId: String? = null)
