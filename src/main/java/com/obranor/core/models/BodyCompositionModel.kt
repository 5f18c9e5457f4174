/*
 * Holds one dated body-composition record mapped by Gson and derives chart values from it.
 * getGraphData chooses a figure by Factor and pairs it with the record's timestamp in
 * milliseconds. Percentage modes use leanPercent or fatPercent, and fatMass is worked out from the
 * total, bmc and lean masses.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import com.obranor.core.models.view.Factor
import com.google.gson.annotations.SerializedName
import java.util.Date

class BodyCompositionModel {
    var date: String? = null
    @SerializedName("total_mass")
    var totalMass: Double? = null
    @SerializedName("region_p_fat")
    var regionFat: Double? = null
    @SerializedName("lean_mass")
    var leanMass: Double? = null
    @SerializedName("bmc")
    var bmc: Double? = null
    @SerializedName("estimated_true_false")
    var estimated: Boolean = false

    val parsedDate: Date
        get() = if (date != null) DialogHelper.parseDate(date!!, "yyyy-MM-dd") else Date()

    fun graphTime() = parsedDate.time.toFloat()

    /**
     * Gives lean mass as a percentage of the total, so 60 of 80 gives 75.0. A null total divides
     * by 1.0, which returns the raw lean mass times 100.
     */
    fun leanPercent(): Double {
        return if (leanMass == null) {
            0.0
        } else {
            ((leanMass!! / (totalMass ?: 1.0)) * 100)
        }
    }

    val fatMass: Double? get() {
        totalMass?.let { total ->
            if (total != 0.0) {
                // Fat is what remains after bone and lean mass, e.g. 80 - 3 - 60 = 17. If that is
                // exactly zero, total times the regionFat fraction is used instead.
                val mass = ((totalMass ?: 0.0) - (bmc ?: 0.0)) - (leanMass ?: 0.0)
                return if (mass == 0.0) (totalMass ?: 0.0) * (regionFat ?: 0.0) else mass
            }
        }
        return null
    }

    /**
     * With b false, regionFat is read as a fraction and scaled to a percentage. With b true and a
     * non-null total, fatMass over the total replaces that figure.
     */
    fun fatPercent(b: Boolean = false): Double {
        var percent = (regionFat ?: 0.0) * 100
        if (b) {
            totalMass?.let {
                val fat = fatMass
                if (fat != null) {
                    percent = (fat / it) * 100
                }
            }
        }
        return percent
    }

    fun getMBR(): Double? {
        return if (leanMass == null || bmc == null) null else (leanMass ?: 0.0)/(bmc ?: 1.0)
    }

    fun getGraphData(factor: Factor, b: Boolean = false): Pair<Double, Double> {
        val time = parsedDate.time.toDouble()
        return when (factor) {
            Factor.LEAN_MASS -> {
                if (b) {
                    Pair(time, leanPercent())
                } else {
                    Pair(time, DialogHelper.orDefault(leanMass))
                }
            }
            Factor.FFMI -> {
                Pair(time, (totalMass ?: 0.0) * (1 - (regionFat ?: 0.0)) * DialogHelper.getMassFactors()[2])
            }
            else -> {
                if (b) {
                    Pair(time, fatPercent())
                } else {
                    Pair(time, DialogHelper.orDefault(fatMass))
                }
            }
        }
    }
}
