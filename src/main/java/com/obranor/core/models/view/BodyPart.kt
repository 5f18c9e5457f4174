/*
 * Lists body regions and indices, each carrying a lowercase key and a label for peer lookups.
 */
package com.obranor.core.models.view

import app.chart.DimensUtils
import java.util.Locale

enum class BodyPart {
    TOTAL,
    ARM,
    ARMS,
    LEG,
    LEGS,
    TRUNK,
    ALMI,
    FFMI,
    ANDROID,
    GYNOID;

    var key = this.toString().lowercase(Locale.ROOT)
    val peerOption: String
        get() = when (this) {
            // ALMI and FFMI keep their upper-case names.
            ALMI, FFMI -> this.toString()

            else -> DimensUtils.capitalize(toString().lowercase(Locale.ROOT))
        }
}
