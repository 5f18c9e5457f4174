package app.vo2.history

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import app.chart.DialogHelper
import app.data.GrowthChart
import app.resources2.ResourceIds2
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.CardioModel
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.getGenderInt
import rx.Observable
import rx.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The VO2 tests of the user (or of the client), newest first: the VO2 max per date, its
 * percentile and rating for the user's age and sex, the heart-rate zones of the test, the history
 * series and the PDF report of a test against the one before it.
 */
class TrendStore(private val context: Context, isClient: Boolean = false) {
    private val dataManager: ObraNorDataManager = if (isClient) ClientDataManager(context) else UserDataManager(context)

    /** The test dates, newest first, so dates[i + 1] is the test before dates[i]. */
    @get:JvmName("dateList")
    val dates: List<Date>
    private val keys = HashMap<Date, String>()

    val locationId: String?
        get() = dataManager.getAppointments().firstOrNull()?.location

    val reportExporter: ReportExporter = ReportExporter()

    init {
        val byDate = dataManager.getCardioData(CardioModel.name_vo2)
            .filter { it.vo2Max != null && it.date != null }
            .associateBy { it.date!! }
        byDate.keys.forEach { keys[DialogHelper.parseDate(it, DATE_PATTERN)] = it }
        dates = keys.keys.sortedDescending()
    }

    fun getDates(): List<Date> = dates

    fun getPdfBuilderInstance(): ReportExporter = reportExporter

    /** The VO2 results of the test on that date. */
    fun getResults(date: Date): List<Vo2DataModel>? =
        keys[date]?.let { dataManager.getCardioData(CardioModel.name_vo2, it) }

    private fun model(type: String, date: Date): Vo2DataModel? =
        keys[date]?.let { dataManager.getCardioData(type, it).firstOrNull() }

    /**
     * The VO2 max of the date as a 0-100 percentile against the reference bands of the user's
     * age and sex; 0 without a result.
     */
    fun getPercentile(date: Date): Double {
        val user = dataManager.getUser()
        val vo2Max = getResults(date)?.firstOrNull()?.vo2Max
        return GrowthChart.getTransformedScore(vo2Max, (user?.age ?: 0.0).toInt(), user?.getGenderInt() ?: 0) ?: 0.0
    }

    /** The rating of a percentile: one word per band of the reference (80, 60, 40). */
    fun getRatingLabel(percentile: Double): Int = when {
        percentile >= 80.0 -> ResourceIds2.grade_excellent
        percentile >= 60.0 -> ResourceIds2.grade_good
        percentile >= 40.0 -> ResourceIds2.grade_fair
        else -> ResourceIds2.grade_needs_improvement
    }

    /**
     * The change of the newest VO2 max against the newest test at least a year and at least a
     * week before it (year, week); null where there is no such test.
     */
    fun getComparison(): Pair<Double?, Double?> {
        val latest = dates.firstOrNull() ?: return Pair(null, null)
        val value = getResults(latest)?.firstOrNull()?.vo2Max ?: return Pair(null, null)
        fun changeSince(days: Long): Double? {
            val before = dates.firstOrNull { latest.time - it.time >= TimeUnit.DAYS.toMillis(days) } ?: return null
            return getResults(before)?.firstOrNull()?.vo2Max?.let { value - it }
        }
        return Pair(changeSince(365), changeSince(7))
    }

    /** The heart rates (bpm) bounding each zone of the test, and the two ventilatory thresholds. */
    fun getHeartRateStats(date: Date): HeartRateStats? {
        val hr = model(CardioModel.name_hr, date) ?: return null
        val vo2 = model(CardioModel.name_vo2, date)
        return HeartRateStats(hr, vo2)
    }

    /**
     * The VO2 max history: the measured values, the predicted maximum, and the user's VO2 at the
     * second threshold, each by date.
     */
    fun getComparisonSets(): ComparisonSets {
        val measured = series(CardioModel.name_vo2, "VO2 max") { it.vo2Max }
        val predicted = series(CardioModel.name_vo2, "Predicted") { it.predMax }
        val user = series(CardioModel.name_vo2, "VT2") { it.at2 }
        return ComparisonSets(listOf(measured), listOf(predicted), user)
    }

    /** One chart per zone page: low, moderate, high, peak heart rate, then VO2 at VT1 and VT2. */
    fun getZoneCharts(): List<LineData> = listOf(
        LineData(series(CardioModel.name_hr, "VT1") { it.at }),
        LineData(series(CardioModel.name_hr, "VT2") { it.at2 }),
        LineData(series(CardioModel.name_hr, "Max") { it.vo2Max }),
        LineData(series(CardioModel.name_hr, "Predicted") { it.predMax }),
        LineData(series(CardioModel.name_vo2, "VT1") { it.at }),
        LineData(series(CardioModel.name_vo2, "VT2") { it.at2 })
    )

    private fun series(type: String, label: String, value: (Vo2DataModel) -> Double?): LineDataSet {
        val entries = ArrayList<Entry>()
        for (date in dates.sorted()) {
            val y = model(type, date)?.let(value) ?: continue
            entries.add(Entry(TimeUnit.MILLISECONDS.toDays(date.time).toFloat(), y.toFloat()))
        }
        return LineDataSet(entries, label)
    }

    class HeartRateStats(hr: Vo2DataModel, vo2: Vo2DataModel?) {
        // Low runs up to VT1, moderate from VT1 to VT2, high from VT2 to the maximum, peak from
        // the maximum to the predicted maximum.
        val lowMin: String = NO_VALUE
        val lowMax: String = bpm(hr.at)
        val moderateMin: String = bpm(hr.at)
        val moderateMax: String = bpm(hr.at2)
        val highMin: String = bpm(hr.at2)
        val highMax: String = bpm(hr.vo2Max)
        val peakMin: String = bpm(hr.vo2Max)
        val peakMax: String = bpm(hr.predMax)
        /** Heart rate, VO2 and share of VO2 max at each threshold. */
        val vt1: Triple<String, String, String> = Triple(bpm(hr.at), DialogHelper.formatVo2Max(vo2?.at), share(vo2?.at, vo2?.vo2Max))
        val vt2: Triple<String, String, String> = Triple(bpm(hr.at2), DialogHelper.formatVo2Max(vo2?.at2), share(vo2?.at2, vo2?.vo2Max))

        private fun bpm(value: Double?): String = value?.roundToInt()?.toString() ?: NO_VALUE

        private fun share(value: Double?, max: Double?): String =
            if (value == null || max == null || max == 0.0) NO_VALUE else "${(100.0 * value / max).roundToInt()}%"
    }

    class ComparisonSets(
        val lastWeekValues: List<LineDataSet>,
        val lastYearValues: List<LineDataSet>,
        val userValues: LineDataSet
    )

    /**
     * Writes the VO2 report of a test against the one before it: a page for each of the two tests
     * with its VO2 max, percentile, rating and heart-rate zones.
     */
    inner class ReportExporter {
        private val requests = PublishSubject.create<Pair<Date, Date>>()
        private val reports: Observable<File?> = requests.map { (date, previous) -> getBmdByType(date, previous) }

        fun requestReport(date: Date, previous: Date) {
            requests.onNext(Pair(date, previous))
        }

        fun observeReport(): Observable<File?> = reports

        /** Builds and saves the report now; null when it cannot be written. */
        fun getBmdByType(date: Date, previous: Date): File? {
            val width = (DialogHelper.dpToPx(575)).toInt()
            val height = (DialogHelper.dpToPx(744)).toInt()
            val document = PdfDocument()
            try {
                listOf(date, previous).forEachIndexed { index, day ->
                    val page = document.startPage(PdfDocument.PageInfo.Builder(width, height, index + 1).create())
                    drawTest(page.canvas, day, width)
                    document.finishPage(page)
                }
                val folder = File(context.filesDir, "ObraNor").apply { mkdirs() }
                val file = File(folder, REPORT_NAME)
                FileOutputStream(file).use { document.writeTo(it) }
                return file
            } catch (e: IOException) {
                return null
            } finally {
                document.close()
            }
        }

        private fun drawTest(canvas: android.graphics.Canvas, day: Date, width: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = width / 30f }
            val line = paint.textSize * 1.6f
            var y = line * 2
            fun text(value: String) {
                canvas.drawText(value, line, y, paint)
                y += line
            }
            val percentile = getPercentile(day)
            text(DialogHelper.formatDate(day, "MMM dd, yyyy"))
            text("VO2 max: ${DialogHelper.formatVo2Max(getResults(day)?.firstOrNull()?.vo2Max)}")
            text("${percentile.roundToInt()} % - ${context.getString(getRatingLabel(percentile))}")
            getHeartRateStats(day)?.let { stats ->
                text("${stats.lowMin}-${stats.lowMax} | ${stats.moderateMin}-${stats.moderateMax} | ${stats.highMin}-${stats.highMax} | ${stats.peakMin}-${stats.peakMax} bpm")
                text("VT1: ${stats.vt1.first} bpm, ${stats.vt1.second}, ${stats.vt1.third}")
                text("VT2: ${stats.vt2.first} bpm, ${stats.vt2.second}, ${stats.vt2.third}")
            }
        }
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
        private const val NO_VALUE = "--"
        const val REPORT_NAME = "VO2.pdf"
    }
}
