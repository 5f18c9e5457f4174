package app.data

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ValueUtils {

    private val datePatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss.S",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    /**
     * Reads a plain date (yyyy-MM-dd) or an ISO date-time; null when the text is null, blank or
     * matches none of the forms.
     */
    fun parseDate(text: String?): Date? {
        val value = text?.trim()
        if (value.isNullOrEmpty()) return null
        for (pattern in datePatterns) {
            val position = ParsePosition(0)
            val date = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(value, position)
            // The whole text must be read, so a date-time never passes as its date part alone
            if (date != null && position.index == value.length) return date
        }
        return null
    }

    /**
     * A description as a one-line name: surrounding blanks dropped and every run of white space
     * (line breaks included) made a single space.
     */
    fun describe(text: String): String = text.trim().replace(Regex("\\s+"), " ")

    /**
     * A measured value for display: whole numbers without decimals, others with at most two
     * (trailing zeros dropped); an empty text when there is no value.
     */
    fun formatDouble(value: Double?): String {
        if (value == null || value.isNaN()) return ""
        return java.math.BigDecimal.valueOf(value)
            .setScale(2, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    /** The chart x value of a scan key (a stored date): whole days since the epoch, as toEpochDays. */
    fun daysSinceEpochOf(key: String): Float {
        val date = parseDate(key) ?: throw IllegalArgumentException("not a date: $key")
        return util.toEpochDays(date)
    }
}
