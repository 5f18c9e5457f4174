/*
 * Immutable wellness offering deserialized by Gson; formId comes from the "typeform_id" key, and
 * only name, description, image and email lack defaults.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

data class WellnessData (
        val id: String = "",
        val token: String = "",
        val name: String,
        val description: String,
        val image: String,
        val fullDesc: String = "",
        val price: String = "",
        val email: String?,
        val allowsData: Boolean = false,
        val status: Int = 0,
        val isEng: Boolean = false,
        val pro: ProProfile? = null,
        val responses: List<String> = emptyList(),
        val url: String? = null,
        @SerializedName("typeform_id")
        val formId: String? = null
)
