/*
 * Gathers unit conversions, number, date and score formatting, and a few view, dialog and file
 * helpers in one singleton. Its only mutable state is the imperial flag, written by setImperial
 * and read by toMetric and toMiles, so their results depend on the last setImperial call. Number
 * output goes through a few formatters: formatValue picks decimals by magnitude, formatWithUnit
 * and formatWithPrecision add a unit, and getScoreColor and gradeLabelRes share the 97, 90, 83 and
 * 73 score bands. The rounding helpers lean on roundTo and formatDecimal from DimensUtils.
 */
package app.chart

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import app.files.FileUtils
import app.resources2.PluralIds
import app.resources2.ResourceIds2
import app.ui.components.CustomDialogBuilder
import com.obranor.core.managers.SessionManager
import java.io.File
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt

object DialogHelper {

    /**
     * Process-wide flag with no persistence here; it resets to false whenever the object is
     * created again.
     */
    private var imperial = false
    /**
     * Index 2 is the factor that toKilograms and toMetric multiply by; getMassFactors returns this
     * same array, so writes through it change those results.
     */
    private val massFactors = doubleArrayOf(1.0, 2.2046225, 0.45359236)
    private val lengthFactors = floatArrayOf(1f, 1f, 2.54f)
    fun getImperial() = imperial
    fun setImperial(value: Boolean) { imperial = value }
    fun getMassFactors(): DoubleArray = massFactors
    fun getLengthFactors(): FloatArray = lengthFactors
    fun toKilograms(v: Number?): Double = (v?.toDouble() ?: 0.0) * massFactors[2]
    /**
     * A null input returns the default. When imperial is false, the value is scaled by
     * massFactors[2]; when it is true, it passes through unchanged.
     */
    fun toMetric(v: Number?, default: Double = 0.0): Double {
        if (v == null) return default
        return if (imperial) v.toDouble() else v.toDouble() * massFactors[2]
    }
    /**
     * Chooses the scaling from the size of the value alone: 180 gives 1.8, 70 gives 70 × 0.0254 =
     * 1.778, and 5.9 gives 5.9 × 0.3048 = 1.798. A value of 3 or less is returned as is.
     */
    fun toMeters(v: Double?, gender: Int): Double {
        val height = v ?: 0.0
        return when {
            height > 120 -> height / 100
            height > 20 -> height * 0.0254
            height > 3 -> height * 0.3048
            // A missing or non-positive height falls back to 1.75 for gender 0 and 1.65 for any
            // other non-negative gender. A negative gender skips this branch, so 0 is returned.
            height <= 0 && gender >= 0 -> if (gender == 0) 1.75 else 1.65
            else -> height
        }
    }
    /**
     * Scales by 0.6213712 only when imperial is false. Otherwise, or for null, the value or the
     * default is returned unscaled.
     */
    fun toMiles(v: Number?, default: Double = 0.0): Double {
        if (!imperial && v != null) return v.toDouble() * 0.6213712
        return v?.toDouble() ?: default
    }
    /**
     * Uses the system resources' density, not that of any given context.
     */
    fun dpToPx(dp: Number): Float =
        dp.toFloat() * Resources.getSystem().displayMetrics.density
    /**
     * Returns width and height in pixels. On API 30 and up it subtracts navigation bar and display
     * cutout insets whether or not they are visible. Older versions read the default display, and
     * a null window manager leaves both values at 0.
     */
    fun getWindowSize(activity: Activity): Pair<Int, Int> {
        return if (Build.VERSION.SDK_INT >= 30) {
            val metrics = activity.windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val deviceWidth = metrics.bounds.width() - insets.left - insets.right
            val deviceHeight = metrics.bounds.height() - insets.top - insets.bottom
            Pair(deviceWidth, deviceHeight)
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager?.defaultDisplay?.getMetrics(metrics)
            Pair(metrics.widthPixels, metrics.heightPixels)
        }
    }

    fun formatDate(date: Date, format: String = "MM/dd/yyyy", utc: Boolean = false): String = SimpleDateFormat(format, Locale.US).apply {
        if (utc) timeZone = TimeZone.getTimeZone("UTC")
    }.format(date)
    /**
     * SimpleDateFormat.parse throws ParseException on text it cannot read. The current time is
     * used only if parse returns null.
     */
    fun parseDate(date: String, format: String = "MM/dd/yyyy", utc: Boolean = false): Date = SimpleDateFormat(format, Locale.US).apply {
        if (utc) timeZone = TimeZone.getTimeZone("UTC")
    }.parse(date) ?: Date()
    /**
     * Decimals depend on size: 1234.6 gives "1,235", 3.25 gives "3.25", 12.34 gives "12.3", and a
     * whole 12.0 gives "12".
     */
    fun formatValue(n: Number?): String {
        val value = n?.toFloat() ?: return "--"
        if (value == Float.POSITIVE_INFINITY) return "--"
        val absVal = abs(value)
        val absModVal = absVal - absVal.toInt()
        return when {
            absVal >= 38f -> {
                val formatter = NumberFormat.getNumberInstance(Locale.US)
                formatter.format(value.roundToInt())
            }
            absModVal > 0f -> {
                if (absVal < 8f) "%.2f".format(value) else "%.1f".format(value)
            }
            else -> value.roundToInt().toString()
        }
    }
    /**
     * Like formatValue, but two decimals run up to 10 instead of 8 and there are no grouping
     * separators, so 9.5 gives "9.50" and 1234.6 gives "1235".
     */
    private fun formatFloatValue(f: Float?): String {
        if (f == null || f == Float.POSITIVE_INFINITY) return "--"
        val value = abs(f)
        val absModVal = value - value.toInt()
        return if (value >= 38f || absModVal == 0f)
            f.roundToInt().toString()
        else if (value < 10f && absModVal > 0f)
            "%.2f".format(f)
        else "%.1f".format(f)
    }
    /**
     * Anything at or above f, or already whole, is rounded to an integer. Everything else gets one
     * decimal, so with f = 10, 12.7 gives "13", 3.26 gives "3.3" and 4.0 gives "4".
     */
    fun formatMeasure(n: Number?, f: Double = 10.0): String {
        if (n == null) return "--"
        val value = n.toFloat()
        if (value ==  Float.POSITIVE_INFINITY) return "--"
        val absVal = abs(value)
        return if (absVal >= f || absVal == absVal.roundToInt().toFloat()) value.roundToInt().toString()
            else "%.1f".format(value)
    }
    /**
     * A "%" or empty unit is appended with no space ("50%"), and any other unit gets a space
     * ("12.5 kg").
     */
    fun formatWithUnit(n: Number?, unit: String): String = formatFloatValue(n?.toFloat()) + if (unit == "%" || unit.isEmpty()) unit else " $unit"
    /**
     * precise prints exactly digits decimals. Otherwise formatValue picks the decimals.
     */
    fun formatWithPrecision(n: Number?, unit: String, precise: Boolean = false, digits: Int = 2): String {
        val value = if (precise && n != null)
            "%.${digits}f".format(n)
        else
            formatValue(n?.toFloat())
        if (unit == "%" || unit.isEmpty()) return value + unit
        // For "calculate_score", n is divided by 10 for the grade: 85 gives "85 (B)", because 8.5
        // has remainder 5 and the spaceless middle suffix.
        return if (unit == "calculate_score") "$value (${getLetterGrade((n ?: 0f).toDouble() / 10.0, false)})"
            else "$value $unit"
    }
    fun getLetterGrade(v: Double?, space: Boolean = true): String {
        if (v == null) return "--"
        // Values above 20 are treated as a 0-100 score
        val score = if (v > 20) v / 10 else v
        // Scores from 10 up are "A+" and below 7 are "C-". Between them, the whole part picks the
        // letter and the first decimal picks the suffix.
        if (score >= 10) return "A+"
        if (score < 7) return "C-"
        val integer = score.toInt()
        val grade = when (integer) {
            in 9..10 -> "A"
            in 8..9  -> "B"
            else     -> "C"
        }
        if (integer == 10) return "$grade+"
        // First decimal digit: 0–2 gives "-", 7–9 gives "+", and 3–6 gives a space or nothing. So
        // 9.0 gives "A-", 8.75 gives "B+" and 7.5 gives "C ".
        val remainder = (score * 10).toInt() % 10
        val suffix = when (remainder) {
            in 0..2 -> "-"
            !in 3..6 -> "+"
            else     -> if (space) " " else ""
        }
        return "$grade$suffix"
    }
    /**
     * aPlus adds the 97 band and swaps the 90 band's color. Otherwise the bands match
     * gradeLabelRes.
     */
    fun getScoreColor(v: Double?, fallbackColor: Int = ResourceIds2.scoreDefault, aPlus: Boolean = false): Int = when {
        v == null           -> fallbackColor
        aPlus && v >= 97    -> ResourceIds2.scoreAbove97
        v >= 90             -> if (aPlus) ResourceIds2.scoreAbove90Plus else ResourceIds2.scoreAbove90
        v >= 83             -> ResourceIds2.scoreAbove83
        v >= 73             -> ResourceIds2.scoreAbove73
        else                -> ResourceIds2.scoreBelow73
    }
    /**
     * A null context gives null. Zero or negative days use the zeroDays string.
     */
    fun formatDaysAgo(context: Context?, days: Int): String? {
        val daysOnMonth = 30
        val daysOnYear = 365

        return if (days > 0) {
            // Branches are checked in order, so 14..90 days always count in weeks (20 gives 2, 60
            // gives 8). 91..365 gives months (120 gives 4), and above 365 gives years (800 gives
            // 2).
            when (days) {
                in 0..13 -> context?.resources?.getQuantityString(PluralIds.days, days, days)

                in 14..90 -> {
                    val weeks = days/7
                    context?.resources?.getQuantityString(PluralIds.weeks, weeks, weeks)
                }

                in daysOnMonth..daysOnYear -> {
                    val months = days/daysOnMonth
                    context?.resources?.getQuantityString(PluralIds.months, months, months)
                }

                else -> {
                    val years = days/daysOnYear
                    context?.resources?.getQuantityString(PluralIds.years, years, years)
                }
            }
        } else context?.resources?.getString(ResourceIds2.zeroDays)
    }
    /**
     * Returns "" for a null id or context. When SessionManager.getUnit is true, only the two unit
     * ids are swapped for their alternates, and every other id resolves normally.
     */
    fun getLocalizedString(context: Context?, resourceId: Int?): String {
        if (resourceId == null || context == null) return ""
        return if (SessionManager.getUnit(context))
            if (resourceId == ResourceIds2.weightUnit) context.getString(ResourceIds2.weightUnitAlternate)
            else if (resourceId == ResourceIds2.secondaryUnit) context.getString(ResourceIds2.secondaryUnitAlternate)
            else context.getString(resourceId)
        else context.getString(resourceId)
    }
    /**
     * Converts through toMetric first, so the number follows the imperial flag, then adds the
     * possibly swapped weight unit.
     */
    fun formatWithDefaultUnit(context: Context, value: Number): String =
        "${formatValue(toMetric(value))} ${getLocalizedString(context, ResourceIds2.weightUnit)}"
    /**
     * Captures the current text, then reveals it one character at a time, starting from the first,
     * at 30 ms per character, so 10 characters take 300 ms after the delay.
     */
    fun animateTextReveal(textView: TextView?, delay: Long) {
        textView?.run {
            val text = text.toString()
            ValueAnimator
                .ofInt(1, text.length)
                .setDuration(30L * text.length)
                .apply {
                    addUpdateListener {
                        this@run.text = text.substring(0, it.animatedValue as Int)
                    }
                    startDelay = delay
                    start()
                }
        }
    }
    private fun _capitalizeWord(i: String): CharSequence = i.capitalizeFirst()
    /**
     * Splitting on single spaces keeps repeated spaces in place. Null input gives null.
     */
    fun capitalizeWords(s: String?) = s?.split(" ")?.joinToString(" ", transform = ::_capitalizeWord)
    /**
     * Only an Activity can be gone. Any other context counts as usable.
     */
    private fun isActivityGone(context: Context): Boolean {
        return (context is Activity && (context.isFinishing || context.isDestroyed))
    }
    /**
     * Accepts only the one input pattern, with milliseconds. Text that fails to parse returns
     * defaultString.
     */
    fun reformatDateTime(datetime: String, format: String, defaultString: String = ""): String {
        val parsers = listOf(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US))
        for (dateFormat in parsers) {
            try {
                val date = dateFormat.parse(datetime)
                return SimpleDateFormat(format, Locale.US).format(date)
            } catch (_: ParseException) {}
        }
        return defaultString
    }
    fun showDialog(context: Context, title: String?, msg: String?, withCancel: Boolean = true) {
        // Returns silently when the activity is finishing or destroyed, so no dialog is attached
        // to a window that is going away.
        if (isActivityGone(context)) return
        CustomDialogBuilder(context, withCancel).apply {
            setMessage(msg).setTitle(title).setThirdButton(ResourceIds2.dialogButton, null)
        }.create().show()
    }
    fun showDialogWithCallback(context: Context, title: Int, msg: Int, listener: ((DialogInterface?, Int) -> Unit)?) {
        if (isActivityGone(context)) return
        // Unlike showDialog, this variant is always cancelable and takes string resource ids, and
        // listener receives the button press.
        CustomDialogBuilder(context, true).apply {
            setMessage(msg).setTitle(title).setThirdButton(ResourceIds2.dialogButton, listener)
        }.create().show()
    }
    fun copyAssetToFile(context: Context, assetName: String): File {
        // Assets are placed under filesDir/pdf, and nested asset names get their subdirectories
        // created before the copy.
        val pdfDir = File(context.filesDir, "pdf")
        pdfDir.mkdir()
        val pdfFile = File(pdfDir, assetName)
        if (assetName.contains("/")) pdfFile.parentFile?.mkdirs()
        if (pdfFile.exists()) pdfFile.createNewFile()
        FileUtils.copy(context.assets.open(assetName), pdfFile)
        return pdfFile
    }
    fun orDefault(v: Double?): Double = v ?: 0.0
    /**
     * A stored value rounded to one decimal, null read as 0. Points, deltas and targets are
     * rounded the same way, so a difference matches the values shown.
     */
    fun roundValue(v: Double?): Double = (v ?: 0.0).roundTo(1)
    /**
     * Rounds value to the decimals formatValue shows for reference: none from 38 up or for a whole
     * reference, two below 8, one otherwise.
     */
    fun alignTo(value: Double, reference: Double): Double {
        val ref = abs(reference)
        val decimals = when {
            // For example, with reference 40, 7.456 becomes 7.0; with reference 5.5 it becomes
            // 7.46; with reference 12.5 it becomes 7.5.
            ref >= 38 || ref == ref.toInt().toDouble() -> 0
            ref < 8 -> 2
            else -> 1
        }
        return value.roundTo(decimals)
    }
    /**
     * A score with one decimal on the 0-10 scale; like getLetterGrade, values above 20 are read as
     * 0-100 scores, so 85 shows as 8.5.
     */
    fun formatScore(v: Double?): String {
        if (v == null || v.isNaN()) return "--"
        return (if (v > 20) v / 10 else v).formatDecimal(1)
    }
    /**
     * One decimal, but whole results drop it: 42.0 gives "42" and 42.34 gives "42.3".
     */
    fun formatVo2Max(v: Double?): String = if (v == null || v.isNaN()) "--" else v.formatDecimal(1)
    /**
     * A label on a scale that ends at max: whole numbers from 10 up, one decimal on smaller scales.
     */
    fun formatLabel(v: Double, max: Double): String = v.formatDecimal(if (abs(max) >= 10) 0 else 1)
    /**
     * The word for a 0-100 score, in the bands of getScoreColor (97, 90, 83, 73).
     */
    fun gradeLabelRes(score: Double?, default: Int = ResourceIds2.grade_none, aPlus: Boolean = false): Int = when {
        score == null       -> default
        aPlus && score >= 97 -> ResourceIds2.grade_exceptional
        score >= 90         -> ResourceIds2.grade_excellent
        score >= 83         -> ResourceIds2.grade_good
        score >= 73         -> ResourceIds2.grade_fair
        else                -> ResourceIds2.grade_needs_improvement
    }
    fun Float?.prettyFormat(unit: String, precise: Boolean = false): String = formatWithPrecision(this, unit, precise)
    fun Date.prettyFormat(pattern: String): String = formatDate(this, pattern)
    /**
     * Swaps the null from formatDaysAgo for an empty string.
     */
    fun Context.formattedDuration(days: Int): String = formatDaysAgo(this, days) ?: ""
    /**
     * Keeps v within 0..max, so a negative value reads as 0.
     */
    fun limit(v: Double, max: Double): Double = v.coerceIn(0.0, max)
}
