package app.quadevio

import android.content.Context
import app.chart.DialogHelper
import java.io.File
import java.util.Date

/**
 * The date, unit and asset helpers of the body composition report, each handed on to the
 * DialogHelper member that does the job.
 */
object BodyScoreFactory {

    fun formatDate(date: Date, format: String): String = DialogHelper.formatDate(date, format)

    fun parseDate(date: String, format: String): Date = DialogHelper.parseDate(date, format)

    /** A stored height (cm, inches, feet or metres) in metres; a missing one takes the sex's default. */
    fun heightFor(size: Double?, gender: Int): Double = DialogHelper.toMeters(size, gender)

    /** [1, kg to lb, lb to kg]. */
    fun constants(): DoubleArray = DialogHelper.getMassFactors()

    /** The asset copied to a file the readers can open. */
    fun assetFile(context: Context, name: String): File = DialogHelper.copyAssetToFile(context, name)

    /** A stored mass in the display unit; null is 0. */
    fun computeBmi(mass: Double?): Double = DialogHelper.toMetric(mass)

    /** The letter grade of a 0..10 body score. */
    fun formatDecimal(score: Double): String = DialogHelper.getLetterGrade(score, false)
}
