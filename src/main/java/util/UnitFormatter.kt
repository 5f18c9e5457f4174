package util

import android.content.Context
import app.chart.DialogHelper
import app.data.ValueUtils
import app.resources2.ResourceIds2
import resources.R

/**
 * Dates and units as the scan reports print them: masses in pounds, whatever the user's setting.
 */
object UnitFormatter {

    /** A stored date (plain or ISO) in the given pattern; empty when it can't be read. */
    fun formatDate(date: String?, pattern: String): String {
        val parsed = ValueUtils.parseDate(date) ?: return ""
        return DialogHelper.formatDate(parsed, pattern)
    }

    /** A stored mass in pounds: masses are kept in pounds (the scans' grams are converted on reading); null stays null. */
    fun toPounds(value: Number?): Double? = value?.toDouble()

    /** The label of a unit; the kilogram unit reads as pounds, as the values beside it are. */
    fun unitLabel(context: Context, unit: Int): String =
        if (unit == ResourceIds2.unit_kg) context.getString(R.string.suffix_lb)
        else DialogHelper.getLocalizedString(context, unit)
}
