package app.energy

import android.content.Context
import app.chart.DialogHelper
import app.resources2.ResourceIds2
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.LocationModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.getRmrMax
import java.util.Date

/**
 * The metabolism tests of the user (or of the client), newest first: the RMR model per date, its
 * expected range and rating, the RMR, heart-rate and RER history charts, and the PDF report of a
 * test against the one before it.
 */
class Repository(private val context: Context, isClient: Boolean = false) {
    private val dataManager: ObraNorDataManager = if (isClient) ClientDataManager(context) else UserDataManager(context)

    /** The test dates, newest first, so dates[i + 1] is the test before dates[i]. */
    private val dateList: List<Date>
    private val models = HashMap<Date, RMRModel>()

    private val generator: PdfReportGenerator by lazy {
        PdfReportGenerator(context, REPORT_NAME, this, summaryInfo()?.branding)
    }

    init {
        dataManager.getRMRData()
            .filter { it.date != null }
            .forEach { models.putIfAbsent(DialogHelper.parseDate(it.date!!, DATE_PATTERN), it) }
        dateList = models.keys.sortedDescending()
    }

    fun dates(): List<Date> = dateList

    fun getDates(): List<Date> = dateList

    fun modelFor(date: Date): RMRModel? = models[date]

    fun rmrFor(date: Date): RMRModel? = modelFor(date)

    /**
     * The history, oldest test first, one x step per test: [0] RMR, [1] heart rate alone and
     * against the 70 bpm line below which the screen calls it low, [2] RER.
     */
    fun historyCharts(): List<List<LineData>> {
        val heartRate = series("HR") { it.meanHr }
        val lowLine = LineDataSet(heartRate.values.map { Entry(it.x, LOW_HEART_RATE) }, "70 bpm")
        return listOf(
            listOf(LineData(series("RMR") { it.reeMean })),
            listOf(LineData(heartRate), LineData(series("HR") { it.meanHr }, lowLine)),
            listOf(LineData(series("RER") { it.rer }))
        )
    }

    fun chartData(): List<List<LineData>> = historyCharts()

    private fun series(label: String, value: (RMRModel) -> Double?): LineDataSet {
        val entries = ArrayList<Entry>()
        dateList.reversed().forEachIndexed { index, date ->
            val y = models[date]?.let(value) ?: return@forEachIndexed
            entries.add(Entry(index.toFloat(), y.toFloat()))
        }
        return LineDataSet(entries, label)
    }

    /** The rating of a gauge position (RMRModel.getRMRAngle): below, within or above the range. */
    fun stringIdFor(angle: Double): Int = when {
        angle < 0.0 -> ResourceIds2.rmr_below_range
        angle > 1.0 -> ResourceIds2.rmr_above_range
        else -> ResourceIds2.rmr_within_range
    }

    fun rmrIndex(angle: Double): Int = stringIdFor(angle)

    /** The bounds of the gauge on that date: the span RMRModel.getRMRAngle maps to 0..1. */
    fun rangeFor(date: Date): Pair<Number, Number> {
        val model = modelFor(date)
        if (model?.reeMax == null) return Pair(RMRModel.DEFAULT_RMR_MIN, RMRModel.DEFAULT_RMR_MAX)
        val max = model.getRmrMax()
        return Pair(0.85 * max, 1.15 * max)
    }

    fun stdRange(date: String?): Pair<Number, Number> =
        if (date == null) rangeFor(Date(0)) else rangeFor(DialogHelper.parseDate(date, DATE_PATTERN))

    /** The location of the next appointment, for booking. */
    fun appointmentId(): String? = dataManager.getAppointments().firstOrNull()?.location

    fun reportGenerator(): PdfReportGenerator? = generator

    fun getPdfBuilderInstance(): PdfReportGenerator = generator

    fun userInfo(): UserModel? = dataManager.getUser()

    /** The centre of the newest test, or the one chosen in the session. */
    fun summaryInfo(): LocationModel? =
        dateList.firstOrNull()?.let { dataManager.loadLocationBranding(DialogHelper.formatDate(it, DATE_PATTERN)) }
            ?: SessionManager(context).getCurrentScanLocation()

    /** The activity factors of the five activity levels, sedentary to extra active. */
    class ActivityFactors(val values: List<Number>)

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
        private const val LOW_HEART_RATE = 70.0f
        const val REPORT_NAME = "Metabolism.pdf"

        val leanFactors = ActivityFactors(listOf(1.2, 1.375, 1.55, 1.725, 1.9))

        fun factorsOfLevels(): List<Number> = leanFactors.values
    }
}
