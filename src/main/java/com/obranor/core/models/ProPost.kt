/*
 * Carries profile fields for a professional; state may be null and image_urls defaults to empty.
 */
package com.obranor.core.models

data class ProPost(
    val bio: String,
    val city: String,
    val gender: String,
    val honorifics: String,
    val phone: String,
    val profile_image_url: String,
    val state: String?,
    val years_of_experience: Int,
    val zip_url: String,
    val image_urls: List<String> = emptyList()
)
