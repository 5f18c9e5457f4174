package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The x value of a date on the app's charts: whole days since the epoch (UTC). */
fun toEpochDays(date: Date): Float = TimeUnit.MILLISECONDS.toDays(date.time).toFloat()

/** The chart x value of a yyyy-MM-dd key, read as a UTC day. */
fun String.graphTimeOf(): Float {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
        isLenient = false
    }
    return toEpochDays(format.parse(this)!!)
}
