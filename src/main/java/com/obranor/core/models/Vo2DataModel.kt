/*
 * Holds VO2 test results. fillMissingData derives at and at2 from vo2Max with ratios chosen by
 * test type, and calculatePercent scales vo2Max onto 0 to 1.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class Vo2DataModel {

    @SerializedName("vo2_max")
    var vo2Max: Double? = null

    @SerializedName("pred_max")
    var predMax: Double? = null

    var at: Double? = null

    var at2: Double? = null

    var date : String? = null

    val parsedDate : Date
        get() = date?.let { DialogHelper.parseDate(it, "yyyy-MM-dd") } ?: Date()

    /**
     * Maps 20 to 0 and 60 to 1 linearly and clamps the result; vo2Max 45 gives 0.625.
     */
    fun calculatePercent() : Double {
        val maxReal = vo2Max ?: return 0.0
        val lowestScore = 20.0
        val highestScore = 60.0
        return min(1.0, max(0.0, (maxReal - lowestScore) / (highestScore - lowestScore)))
    }

    fun fillMissingData(type: String) {
        val max = vo2Max ?: return //If vo2 max is null, we can't compute the rest
        val vo2Max = max ?: 0.0

        // These defaults apply to any type other than "hr", "ree" or "vo2".
        var atMultiplier: Double = 0.6667
        var at2Multiplier : Double = 2.0
        var at2Divider : Double = 3.0

        when(type) {
            "hr" -> {
                atMultiplier = 0.65
                at2Multiplier = 1.0
                at2Divider = 2.0
            }
            "ree" -> {
                atMultiplier = 0.5
            }
            "vo2" -> {
                atMultiplier = 0.57
                at2Multiplier = 3.0
                at2Divider = 4.0
            }
        }

        // Runs only when both are missing: "ree" with vo2Max 40 gives at 20, then at2 =
        // (20*2+40)/3 ≈ 26.67.
        if (at == null && at2 == null) {
            at = atMultiplier * vo2Max
        }

        if (at2 == null) {
            at2 = ( (at ?: 0.0) * at2Multiplier + vo2Max) / (at2Multiplier + 1.0)
        }

        // Reached only when at2 alone was supplied, and solves back for at: "hr" with at2 30 and
        // vo2Max 40 gives 2*30-40 = 20.
        if (at == null) {
            if (type == "hr") {
                at = at2Divider * (at2 ?: 0.0) - vo2Max
            } else {
                at = vo2Max - at2Divider * (vo2Max - (at2 ?: 0.0)) / at2Multiplier
            }
        }
    }
}
