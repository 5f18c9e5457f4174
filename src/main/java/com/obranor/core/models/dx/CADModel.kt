/*
 * Carries a raw score0 that the score extension clamps before use.
 */
package com.obranor.core.models.dx

data class CADModel(
    val positive: Boolean,
    val score0: Double,
    val updatable: Boolean,
    val version: String,
    val entitled: Boolean,
    val isPending: Boolean
)
