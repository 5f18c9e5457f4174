/*
 * Holds a professional's profile as read by Gson: snake_case properties bind to JSON keys of the
 * same name, while invitationId, imageUrls and id bind to invitation_id, image_urls and user_id.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

/**
 * Only gender and years_of_experience are non-nullable, and imageUrls defaults to an empty list.
 */
data class ProProfile(
    val is_approved: Boolean?,
    val is_onboarded: Boolean?,
    @SerializedName("invitation_id")
    val invitationId: String?,
    val name: String?,
    val email: String?,
    val bio: String?,
    val city: String?,
    val gender: String,
    val honorifics: String?,
    val phone: String?,
    val profile_image_url: String?,
    val state: String?,
    val fee: String?,
    val years_of_experience: Int,
    val zip_url: String?,
    val stripe_account_id:String?,
    val pro_status: ProStatus?,
    @SerializedName("image_urls")
    val imageUrls: List<String> = listOf(),
    @SerializedName("user_id")
    val id: String? = null
)
