/*
 * Loads one person's scan scores once, at construction, and then answers chart and bio-age queries
 * from that cached list. The forClient flag picks whether the user's or a client's data manager is
 * read. The constructor reads body, cardio and RMR records to set the availability flags, fetches
 * the scores, releases the data manager, and computes a bio age and scan frequency from the last
 * score. Metrics are chosen by integer codes 1 to 11, shared by buildChartEntries, buildChart and
 * getMetricName. getDistanceScore and getBioAgeSummary handle only codes 2, 4, 6, 8 and 9, and
 * missing measurements reach the native calculations as -1.0.
 */
package app.report

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import android.content.Context
import androidx.core.content.ContextCompat
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.UserModel
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.ScoreData
import java.util.Date

/**
 * Score history, bio-age estimates and chart data for the user's or a client's scans.
 */
class BodyCompositionReport(context: Context, forClient: Boolean = false) {

    private val context: Context = context
    private val sessionManager = SessionManager(context)
    /**
     * Chosen once per instance, so one report never mixes user and client records.
     */
    private val dataManager: ObraNorDataManager =
        if (forClient) ClientDataManager(context) else UserDataManager(context)
    private val nativeManager = dataManager.nativeManager

    private var scores = ArrayList<ScoreData>()
    /**
     * The init block always overwrites this: 1 for a female user, 0 for any other gender or when
     * no user is stored.
     */
    private var gender = 1
    private var ethnicity = "other"
    var history = ArrayList<ScoreData>()
        private set
    var lastDate = Date()
        private set
    var flags = DataAvailability()
        private set

    private var bioAge = 0.0
    private var annualRate = 0.0  // scans per year between the first and last scan

    /**
     * Each flag is true only when its source returned more than one record, so a single record
     * counts as no data.
     */
    inner class DataAvailability {
        var hasBodyData = false
        var hasRmrData = false
        var hasCardioData = false
    }

    init {
        val body = dataManager.getBodyData(BodyPart.TOTAL.key, null)
        val cardio = dataManager.getCardioData("vo2")
        val rmr = dataManager.getRMRData()

        flags.hasBodyData = body.size > 1
        flags.hasCardioData = cardio.size > 1
        flags.hasRmrData = rmr.size > 1

        // The score query is forced only when all three sources are empty.
        val forced = body.isEmpty() && cardio.isEmpty() && rmr.isEmpty()
        val user = sessionManager.getUser()
        gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0
        scores.addAll(dataManager.getScoreData(forced))
        // Every read from the data manager happens above this call, so any new query on
        // dataManager must be placed before it.
        dataManager.release()

        val s = scores.lastOrNull()
        // With no stored user, age falls back to 1.0 and ethnicity keeps its default.
        val age = (user?.age ?: 1.0)
        ethnicity = user?.ethnicity ?: ethnicity

        // Each missing field of the last score becomes -1.0 before it reaches getBioAge; with no
        // scores at all, every value is -1.0.
        val fatPercent = s?.regionFat ?: -1.0
        val leanMass = s?.leanMass ?: -1.0
        val total = s?.totalMass ?: -1.0
        val hr = s?.hearthRate ?: -1.0
        val vo2 = s?.vo2Max ?: -1.0
        val vf = s?.visceral ?: -1.0
        bioAge = nativeManager.getBioAge(gender, age, fatPercent, leanMass, total, hr, vo2, vf, null, null, ethnicity)

        // Scan frequency: scans per year between the first and last scan
        if (scores.isNotEmpty()) {
            // annualRate counts intervals, not scans. For example, 3 scans spanning exactly one
            // Julian year give (2 × 31557600) / 31557600 = 2.0. A single scan, or a first date not
            // earlier than the last, gives 0.0.
            val first = scores.first()
            val last = scores.last()
            val timeSpanS = (last.parsedDate().time - first.parsedDate().time) / 1000
            // 31557600 = seconds in a Julian year (365.25 days)
            annualRate = if (timeSpanS > 0) ((scores.size - 1) * 31557600L).toDouble() / timeSpanS else 0.0
        }

        // Takes the date of the first entry in scores. It keeps the construction time when there
        // are no scores.
        lastDate = scores.firstOrNull()?.parsedDate() ?: lastDate
        // history holds the same ScoreData objects as scores, in the same order.
        history.addAll(scores)
    }

    /**
     * bioAge is the native bio age truncated toward zero by toInt.
     */
    inner class MetricStat(val stat: String, val bioAge: Int)

    private fun buildChartEntries(metric: Int, start: Long, end: Long): List<GEntry> {
        /**
         * start and end are epoch milliseconds, and both bounds are inclusive.
         */
        val subset = scores.filter { it.parsedDate().time in start..end }
        return when (metric) {
            // The index given to GEntry is the position within the filtered subset, not within the
            // full scores list.
            1 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.longevity), s.parsedDate().time) }
            2 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.bodyFat), s.parsedDate().time) }
            3 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.totalMass), s.parsedDate().time) }
            4 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.leanMass), s.parsedDate().time) }
            5 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.boneMass), s.parsedDate().time) }
            6 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.visceral), s.parsedDate().time) }
            7 -> subset.mapIndexed { i, s -> GEntry(i, DialogHelper.orDefault(s.fatMass), s.parsedDate().time) }
            // Codes 8 to 11 pass the raw, possibly null, values without orDefault.
            8 -> subset.mapIndexed { i, s -> GEntry(i, s.vo2Max, s.parsedDate().time) }
            9 -> subset.mapIndexed { i, s -> GEntry(i, s.hearthRate, s.parsedDate().time) }
            10 -> subset.mapIndexed { i, s -> GEntry(i, s.rmrData?.rer, s.parsedDate().time) }
            11 -> subset.mapIndexed { i, s -> GEntry(i, s.rmrData?.rmr, s.parsedDate().time) }
            else -> emptyList()
        }
    }

    inner class ChartSummary(val title: String, val subtitle: List<String>, val data: LineData)

    /**
     * Both metrics filter the same subset with mapIndexed, so their lists differ in size only when
     * exactly one code falls outside 1 to 11 and that metric comes back empty.
     */
    fun buildChart(metric1: Int, metric2: Int, start: Long, end: Long): ChartSummary {
        val colorLeft = ContextCompat.getColor(context, ColorRes.chartLeft)
        val colorRight = ContextCompat.getColor(context, ColorRes.chartRight)
        val aEventsRaw = buildChartEntries(metric1, start, end)
        val bEventsRaw = buildChartEntries(metric2, start, end)

        val aEvents: List<GEntry>
        val bEvents: List<GEntry>
        if (bEventsRaw.size == aEventsRaw.size) {
            val aList = ArrayList<GEntry>()
            val bList = ArrayList<GEntry>()
            for (i in aEventsRaw.indices) {
                // An index is dropped when both series repeat their next value, so each run of
                // identical pairs keeps only its last point. For example, a = [5, 5, 6] and b =
                // [2, 2, 3] keep indices 1 and 2. The final index is always kept, and both lists
                // stay the same length.
                if (i < aEventsRaw.size - 1 && aEventsRaw[i].y == aEventsRaw[i + 1].y &&
                    bEventsRaw[i].y == bEventsRaw[i + 1].y
                ) continue
                aList.add(aEventsRaw[i])
                bList.add(bEventsRaw[i])
            }
            aEvents = aList
            bEvents = bList
        } else {
            // With unequal sizes the lists are used unfiltered.
            aEvents = aEventsRaw
            bEvents = bEventsRaw
        }

        val aName = getMetricName(metric1)
        val bName = getMetricName(metric2)
        val title = context.getString(ResourceIds2.chartTitleFormat, aName, bName)

        val sA: LineDataSet = ChartConfigurator.createLineDataSet(context, aEvents, aName, color = colorLeft)
        val sB: LineDataSet = ChartConfigurator.createLineDataSet(context, bEvents, bName, color = colorRight)
        /**
         * metric1 is plotted against the left axis and metric2 against the right.
         */
        sA.setAxisDependency(YAxis.AxisDependency.LEFT)
        sB.setAxisDependency(YAxis.AxisDependency.RIGHT)

        return ChartSummary(title, listOf(aName, bName), LineData(sA, sB))
    }

    /**
     * Returns -1.0 for a missing or negative value and for any metric other than 2, 4, 6, 8 and 9.
     * Metric 4 uses leanPct rather than lean mass.
     */
    fun getDistanceScore(score: ScoreData, metric: Int): Double {
        // The native lookup gets the age truncated to whole years.
        val age = score.ages.toInt()
        val value = when (metric) {
            2 -> score.regionFat ?: -1.0
            4 -> score.leanPct() ?: -1.0
            6 -> score.visceral ?: -1.0
            8 -> score.vo2Max ?: -1.0
            9 -> score.hearthRate ?: -1.0
            else -> -1.0
        }
        return if (value < 0) -1.0
        else when (metric) {
            2 -> nativeManager.getDistanceFromOptimal("fatPct", gender, age, value)
            4 -> nativeManager.getDistanceFromOptimal("leanMass", gender, age, value)
            6 -> nativeManager.getDistanceFromOptimal("visceralFatMass", gender, age, value)
            8 -> nativeManager.getDistanceFromOptimal("vo\u2082max", gender, age, value)
            9 -> nativeManager.getDistanceFromOptimal("rhr", gender, age, value)
            else -> 0.0
        }
    }

    /**
     * type is parsed with toInt, so a non-numeric string throws NumberFormatException. Each
     * handled code replaces one measurement with the value that getStatFromDistance maps to
     * distance, then recomputes bio age with the score's other values. Codes 2 and 4 pass null in
     * the ffmi slot, while 6, 8 and 9 pass score.ffmi.
     */
    fun getBioAgeSummary(score: ScoreData?, type: String, distance: Double): MetricStat {
        // A null score yields age 1.0 and -1.0 for every measurement.
        val age = score?.ages ?: 1.0
        var fatPercent = score?.regionFat ?: -1.0
        var leanMass = score?.leanMass ?: -1.0
        var visceral = score?.visceral ?: -1.0
        val hearthRate = score?.hearthRate ?: -1.0
        val vo2 = score?.vo2Max ?: -1.0
        val total = score?.totalMass ?: -1.0
        val tscore = score?.tscore
        val ffmi = score?.ffmi
        val noTotalMass = total < 0
        // Lean mass is scaled against 100 when the total mass is unknown
        val massBase = if (noTotalMass) 100.0 else total

        return when (type.toInt()) {
            2 -> {
                fatPercent = nativeManager.getStatFromDistance("fatPct", gender, age.toInt(), distance)
                val ba = nativeManager.getBioAge(gender, age, fatPercent, leanMass, total, hearthRate, vo2, visceral, tscore, null, ethnicity)
                // The fat value is treated as a fraction and shown as a percentage, so 0.25
                // appears as 25%.
                MetricStat("${DialogHelper.formatValue(fatPercent * 100)}%", ba.toInt())
            }
            4 -> {
                leanMass = nativeManager.getStatFromDistance("leanMass", gender, age.toInt(), distance)
                val mass = leanMass * total
                // leanMass is a fraction here. With total 80 and a fraction of 0.75, getBioAge
                // receives 60 out of 80 and the label shows 60 in the mass unit. Without a total,
                // it receives 75 out of 100 and the label shows 75%.
                val ba = nativeManager.getBioAge(gender, age, fatPercent, leanMass * massBase, massBase, hearthRate, vo2, visceral, tscore, null, ethnicity)
                val usage = if (noTotalMass) "${DialogHelper.formatValue(leanMass * 100)}%"
                else "${DialogHelper.formatValue(DialogHelper.orDefault(mass))} " +
                        DialogHelper.getLocalizedString(context, ResourceIds2.massUnit)
                MetricStat(usage, ba.toInt())
            }
            6 -> {
                visceral = nativeManager.getStatFromDistance("visceralFatMass", gender, age.toInt(), distance)
                val ba = nativeManager.getBioAge(gender, age, fatPercent, leanMass, total, hearthRate, vo2, visceral, tscore, ffmi, ethnicity)
                MetricStat("${DialogHelper.formatValue(DialogHelper.orDefault(visceral))} " +
                        DialogHelper.getLocalizedString(context, ResourceIds2.massUnit), ba.toInt())
            }
            8 -> {
                val vo2Val = nativeManager.getStatFromDistance("vo\u2082max", gender, age.toInt(), distance)
                val ba = nativeManager.getBioAge(gender, age, fatPercent, leanMass, total, hearthRate, vo2Val, visceral, tscore, ffmi, ethnicity)
                MetricStat("${DialogHelper.formatValue(vo2Val)} ${context.getString(ResourceIds2.vo2Unit)}", ba.toInt())
            }
            9 -> {
                val hrVal = nativeManager.getStatFromDistance("rhr", gender, age.toInt(), distance)
                val ba = nativeManager.getBioAge(gender, age, fatPercent, leanMass, total, hrVal, vo2, visceral, tscore, ffmi, ethnicity)
                MetricStat("${DialogHelper.formatValue(hrVal)} ${context.getString(ResourceIds2.bpmUnit)}", ba.toInt())
            }
            else -> MetricStat("---", score?.longevity?.toInt() ?: 0)
        }
    }

    /**
     * Uses the same codes as buildChartEntries, and any other code yields an empty name inside the
     * chart title.
     */
    fun getMetricName(i: Int): String = when (i) {
        1 -> context.getString(ResourceIds2.metricLongevity)
        2 -> context.getString(ResourceIds2.metricBodyFat)
        3 -> context.getString(ResourceIds2.metricTotalMass)
        4 -> context.getString(ResourceIds2.metricLeanMass)
        5 -> context.getString(ResourceIds2.metricBoneMass)
        6 -> context.getString(ResourceIds2.metricVisceral)
        7 -> context.getString(ResourceIds2.metricFatMass)
        8 -> context.getString(ResourceIds2.metricVo2Max)
        9 -> context.getString(ResourceIds2.metricHeartRate)
        10 -> context.getString(ResourceIds2.metricRer)
        11 -> context.getString(ResourceIds2.metricRmr)
        else -> ""
    }
}
