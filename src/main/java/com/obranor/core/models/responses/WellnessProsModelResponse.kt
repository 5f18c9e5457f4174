/*
 * Wraps the list of engagement responses in one response object.
 */
package com.obranor.core.models.responses

data class WellnessProsModelResponse(val engagements: List<EngagementModelResponse>)
