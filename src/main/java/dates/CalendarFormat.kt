package dates

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The calendar's date in the given pattern, in the calendar's own time zone.
 */
fun formatCalendar(calendar: Calendar, format: String = "yyyy-MM-dd"): String {
    val formatter = SimpleDateFormat(format, Locale.US)
    formatter.timeZone = calendar.timeZone
    return formatter.format(calendar.time)
}
