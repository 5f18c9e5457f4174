package app.data

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The text, or [default] when it is null. */
fun String?.stringOrDefault(default: String = ""): String = this ?: default

/** The text, or "" when it is null. */
fun String?.orDefault(): String = stringOrDefault()

/** The text when it is neither null nor empty; else an IllegalArgumentException with the message. */
fun String?.requireNotEmpty(lazyMessage: () -> String): String {
    require(!isNullOrEmpty(), lazyMessage)
    return this!!
}

/** Midnight (local time) of the day the date falls on. */
fun Date.startOfDay(): Date = Calendar.getInstance().apply {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/** A yyyy-MM-dd date; null when the whole text is not one. */
fun String.toDate(): Date? {
    val position = ParsePosition(0)
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(this, position)
    return if (date != null && position.index == length) date else null
}
