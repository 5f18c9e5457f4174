/*
 * Holds a numeric reference interval as separate low and high bounds.
 */
package com.obranor.core.models.labs

data class LabRange(
    val low: Double,
    val high: Double
)
