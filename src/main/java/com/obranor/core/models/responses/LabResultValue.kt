/*
 * Lab result value whose numeric, string and type fields may each be null.
 */
package com.obranor.core.models.responses

data class LabResultValue(
    val value: Double?,
    val valueStr: String?,
    val type: String?
)
