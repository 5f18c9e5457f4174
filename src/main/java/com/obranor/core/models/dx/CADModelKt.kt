/*
 * Exposes score0 clamped to 0..99, so 150.0 reads as 99.0 and -3.0 as 0.0.
 */
package com.obranor.core.models.dx

import kotlin.math.max
import kotlin.math.min

val CADModel.score: Double
    get() = max(0.0, min(99.0, this.score0))
