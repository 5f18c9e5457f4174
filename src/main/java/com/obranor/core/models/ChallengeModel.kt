/*
 * Holds a challenge mapped by Gson, plus start and period as transient form fields.
 * fillMissingData derives those two fields from the epoch-second start and end. validateTexts and
 * validateTime check form input, and the window methods widen the range by testWindowInWeeks.
 */
package com.obranor.core.models

import app.resources2.ResourceIds2
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

class ChallengeModel {

    var id: Long? = null
    var nickname: String? = null
    var groupName: String? = null
    var hasBaseline: Boolean? = null
    var hasFollowUp: Boolean? = null
    var metric: Int = 0
    var metricName: String? = null
    var challengeDescription: String? = null
    var testWindowInWeeks: Int? = null
    var challengeStart: Long? = null
    var challengeEnd: Long? = null
    var status: String? = null
    var update: Boolean? = false

    @Transient
    var start: Date? = null

    @Transient
    var period: Int? = null

    @SerializedName("prize_desc")
    var prizeDesc: String? = null

    fun validateTexts(winner: Boolean): Boolean = groupName?.isEmpty() == false &&
            challengeDescription?.isEmpty() == false &&
            nickname?.isEmpty() == false &&
            (!winner || prizeDesc?.isEmpty() == false)

    fun validateTime(): Boolean {
        // Choosing L7 zeroes the window so that the null check below can pass.
        if (period == ResourceIds2.L7) {
            testWindowInWeeks = 0
        }
        return start != null && period != null && testWindowInWeeks != null
    }

    fun fillMissingData() {
        val duration = (challengeEnd ?: 0) - (challengeStart ?: 0)
        // Converts epoch seconds to whole days, so 7,776,000 s gives 90 days, which maps to k5. A
        // null end with a set start gives a negative span and falls through to n5.
        val durationDays = (duration / (60 * 60 * 24)).toInt()

        period = when (durationDays) {
            in 0..89 -> ResourceIds2.m5
            90 -> ResourceIds2.k5
            in 91..250 -> ResourceIds2.l5
            else -> ResourceIds2.n5
        }

        // An end of exactly zero overrides the duration bucket with L7. A null end leaves the
        // bucket unchanged.
        challengeEnd?.let {
            if (it == 0L) {
                period = ResourceIds2.L7
            }
        }

        start = Calendar.getInstance().let {
            it.timeInMillis = (challengeStart ?: 0) * 1000
            it.time
        }
    }

    fun endWithWindow(): Long {
        var endDate = (challengeEnd ?: 0)
        if (endDate == 0.toLong()) {
            endDate = Date().time / 1000
        }
        // 604800 is the number of seconds in a week. An unset end counts from now, so a one-week
        // window adds 604800 to the current epoch second.
        return endDate + ((testWindowInWeeks ?: 0) * 604800)
    }

    fun startWithWindow(): Long = (challengeStart ?: 0) - ((testWindowInWeeks ?: 0) * 604800)

    fun setMetric(list: List<LeaderMetricModel>): ChallengeModel {
        metricName = list.find { it.id == metric }?.name
        return this
    }
}
