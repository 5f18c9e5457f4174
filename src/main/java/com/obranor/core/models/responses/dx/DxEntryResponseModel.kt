/*
 * Holds one entry's result fields; each one is nullable, so a missing value stays null.
 */
package com.obranor.core.models.responses.dx

data class DxEntryResponseModel (
    val positive: Boolean?,
    val score: Double?,
    val updatable: Boolean?,
    val version: String?,
    val entitled: Boolean?,
    val error: String?)
