/*
 * Holds one typed activity reading with its timestamp and converts both to floats.
 */
package com.obranor.core.models.lifestyle

import java.time.LocalDateTime

class ActivityDayData(val type: String, val time: LocalDateTime, val value: Double) {
    /**
     * Drops the time of day and returns the date's day count since the epoch.
     */
    fun timeFloat(): Float {
        return time.toLocalDate().toEpochDay().toFloat()
    }

    /**
     * A value of 210 gives 7.0 for times 0, 30.0 for times 1, and 210.0 otherwise.
     */
    fun valueFloat(times: Int): Float {
        return when (times) {
            0 -> value.toFloat() / 30.0f
            1 -> value.toFloat() / 7.0f
            else -> value.toFloat()
        }
    }
}
