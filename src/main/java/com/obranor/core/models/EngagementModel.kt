/*
 * Carries one engagement between a client and a pro: service, price, status, refund text and an
 * optional pro profile, all read-only.
 */
package com.obranor.core.models

data class EngagementModel(
    val clientUserId: String,
    val description: String,
    val email: String,
    val fullDescription: String,
    val id: String,
    val imageUrl: String,
    val price: String,
    val proUserId: String,
    val quoteStatus: String,
    val serviceId: String,
    val shareResults: Boolean,
    val status: WellnessProStatus,
    val title: String,
    val refund: String,
    val proProfile: ProProfile?
)
