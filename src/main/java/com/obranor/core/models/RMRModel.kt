/*
 * Carries one resting metabolic rate measurement from JSON, with the measured means and predicted
 * daily expenditure as optional numbers and the date, height, weight and times kept as text.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName
import app.chart.DialogHelper
import java.util.Date

class RMRModel {
    var date: String? = null
    var height: String? = null

    @SerializedName("mean_hr")
    var meanHr: Double? = null

    @SerializedName("mean_vco2_mlmin")
    var meanVco2: Double? = null

    @SerializedName("mean_vo2_mlmin")
    var meanVo2: Double? = null

    @SerializedName("ree_day_predmax")
    var reeMax: Double? = null

    @SerializedName("ree_day_mean")
    var reeMean: Double? = null

    var rer: Double? = null

    @SerializedName("rmr_covar")
    var rmr: Double? = null

    @SerializedName("total_included_time")
    var totalIncludedTime: String? = null

    @SerializedName("total_time")
    var totalTime: String? = null

    var weight: String? = null

    /**
     * A missing date yields the current time; the text must match yyyy-MM-dd.
     */
    val parsedDate: Date
        get() = if (date != null) DialogHelper.parseDate(date!!, "yyyy-MM-dd") else Date()

    // Position of the mean REE within the expected range, as a fraction of that range
    fun getRMRAngle(): Double {
        // A missing mean counts as 0, so the fraction comes out negative.
        val mean = reeMean ?: 0.0
        val min: Double
        val max: Double
        // With reeMax 2000 the band is 1700 to 2300, so a mean of 2000 gives 0.5.
        if (reeMax != null) {
            val rmrMax = getRmrMax()
            min = 0.85 * rmrMax
            max = rmrMax * 1.15
        } else {
            // Without a predicted maximum the band is 800 to 2800, so a mean of 1800 gives 0.5.
            min = DEFAULT_RMR_MIN
            max = DEFAULT_RMR_MAX
        }
        // The result is not clamped, so a mean outside the band gives a value below 0 or above 1.
        return (mean - min) / (max - min)
    }

    companion object {
        const val DEFAULT_RMR_MAX = 2800.0
        const val DEFAULT_RMR_MIN = 800.0
    }
}
