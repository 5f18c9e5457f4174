/*
 * Builds the home screen's line charts, each wrapped in ChartHomeData with a title, range text,
 * legend ids and a trend description, for the chart id passed to getCharts. getCharts first runs
 * loadData, which fetches each measurement list only while it is empty, sorts the dated lists
 * latest first and derives per-year or per-month rates, then sets the weight and distance unit
 * strings before dispatching to one builder. Most single-metric builders turn their list into
 * DataPoints and pass them to buildSeries. buildSeries reverses them into oldest-first entries,
 * formats the range and fits a regression for the description. Several builders add a dashed
 * target segment from createFactorChart, whose target comes from the BodyTargetCalculator built in
 * loadData. The cached lists, rates and engine are shared by all builders and only reset clears
 * them, while release hands cleanup to the data manager.
 */
package app.charts.home

import android.content.Context
import androidx.core.content.ContextCompat
import app.body.score.BodyTargetCalculator
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.LinearRegression
import app.chart.labelFor
import app.resources2.R
import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.BMDModel
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.StykuData
import com.obranor.core.models.UserModel
import com.obranor.core.models.VisceralFatModel
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.lifestyle.LifestyleDay
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.ChartHomeData
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * Keeps fetched lists between getCharts calls, so one instance serves repeated chart requests;
 * useClientData picks which data manager backs every fetch.
 */
class HomeChartBuilder(private val context: Context, useClientData: Boolean) {
    /**
     * Cached measurement lists, filled by loadData and emptied by reset; every list except
     * stykuModels is held latest first.
     */
    private var bodyCompositionModels: List<BodyCompositionModel> = emptyList()
    private var visceralFatModels: List<VisceralFatModel> = emptyList()
    private var bmdModels: List<BMDModel> = emptyList()
    private var vo2Models: List<Vo2DataModel> = emptyList()
    private var rmrModels: List<RMRModel> = emptyList()
    private var lifestyleDays: List<LifestyleDay> = emptyList()
    private var stykuModels: List<StykuData> = emptyList()
    /**
     * Chosen once at construction; every fetch goes through it, including those in
     * createScoreEngine and the per-call BMD region and Styku body lookups.
     */
    private val dataManager: ObraNorDataManager = if (useClientData) ClientDataManager(context) else UserDataManager(context)
    /**
     * Measurements per year over each list's span, set in loadData; bodyAnnualRate is shared by
     * the body composition, mass, visceral, T-score and BMD builders.
     */
    private var bodyAnnualRate = 0.0
    private var vo2AnnualRate = 0.0
    private var rmrAnnualRate = 0.0
    /**
     * Depends only on how many monthly lifestyle entries there are, not on their dates.
     */
    private var lifestyleMonthlyRate = 0.0
    /**
     * Set by getCharts on every call before any builder runs; buildSeries compares its unit
     * argument with these two strings to decide whether the description gets a unit suffix.
     */
    private var unitText = ""
    private var distanceUnit = ""
    /**
     * Built by loadData and dropped by reset; while null, createFactorChart falls back to a flat
     * segment at the current value.
     */
    private var scoreEngine: BodyTargetCalculator? = null

    /**
     * Plots one BMD region given as an upper-case name such as "SPINE", returning an empty list
     * when the region has no data. The result has one chart, no target segment and an empty
     * description, because only the range of the built series is used.
     */
    private fun buildBmdCharts(type: String): List<ChartHomeData> {
        // Region BMD data is fetched on every call and is not cached the way bmdModels is. The
        // type is lowercased with the root locale before both the lookup and the label.
        val bmds = dataManager.getBMDData(type.lowercase(Locale.ROOT), null).sortedByDescending { it.parsedDate }
        if (bmds.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(bmds.size)
        for (bmd in bmds) {
            // Absolute values, as in the T-score chart; a null value plots as 0.0.
            points.add(DataPoint(abs(bmd.value ?: 0.0), bmd.parsedDate.time))
        }
        val series = buildSeries(points, "", bodyAnnualRate, emptyList())
        val values = series.values
        val chart = createChart(values, labelFor(type.lowercase(Locale.ROOT)), null, null)
        charts.add(ChartHomeData(R.string.bmd_trend, LineData(listOf(chart)), listOf(series.range),
            listOf(R.string.bmd_value, R.string.bmd_t_score), ""))
        return charts
    }

    /**
     * Returns two charts from the cached body composition list: fat percentage with its target
     * segment, and fat mass against lean mass on separate axes. Both mass deltas are latest minus
     * oldest, e.g. a latest fat mass of 20 and an oldest of 22 give -2, shown as is, while a rise
     * of 2 would be shown with a leading plus.
     */
    private fun buildBodyCompositionCharts(): List<ChartHomeData> {
        if (bodyCompositionModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val fatPoints = ArrayList<DataPoint>(bodyCompositionModels.size)
        for (body in bodyCompositionModels) {
            fatPoints.add(DataPoint(body.fatPercent(), body.parsedDate.time))
        }
        val series = buildSeries(fatPoints, "%", bodyAnnualRate,
            listOf(R.string.include_body_fat, R.string.coronary_risk, R.string.t_score_sarcopenia))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.pleasantry_fat_percentage), null, null)
        // The segment starts at the latest fat percentage at x = size - 1, the index buildSeries
        // gives the latest point, and ends at the target at x = size.
        var createFactorChart = createFactorChart(Factor.FAT_PERCENT, bodyCompositionModels.first().fatPercent(), bodyCompositionModels.size)
        charts.add(ChartHomeData(R.string.fat_percentage, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.content, R.string.pleasantry), series.description))

        val fat = ArrayList<GEntry>()
        var lean = ArrayList<GEntry>()
        var size = bodyCompositionModels.size
        // Plotted and fitted from the oldest scan to the latest.
        val chronological = bodyCompositionModels.asReversed()
        for (i in 0 until size) {
            lean.add(GEntry(i, DialogHelper.roundValue(DialogHelper.toMetric(chronological[i].leanMass)), chronological[i].parsedDate.time))
            fat.add(GEntry(i, DialogHelper.roundValue(DialogHelper.toMetric(chronological[i].fatMass)), chronological[i].parsedDate.time))
        }
        val color = ContextCompat.getColor(context, R.color.textHighlight)
        val color2 = ContextCompat.getColor(context, R.color.lean)
        val fatChart = createChart(fat, context.getString(R.string.fat_mass_label, unitText), null, null)
        // first() is the latest scan and last() the oldest, since the list is sorted latest first.
        val delta = DialogHelper.roundValue(DialogHelper.toMetric(bodyCompositionModels.first().fatMass)) - DialogHelper.roundValue(DialogHelper.toMetric(bodyCompositionModels.last().fatMass))
        var range = DialogHelper.formatValue(delta)
        if (delta > 0.0) range = "+$range"
        // Fat mass is read on the left axis and lean mass on the right, so each series keeps its
        // own scale.
        fatChart.axisDependency = YAxis.AxisDependency.LEFT
        val values = ArrayList<Double>(bodyCompositionModels.size)
        for (body in chronological) {
            values.add(DialogHelper.roundValue(DialogHelper.toMetric(body.fatMass)))
        }
        // fit is given oldest-first values and last() is taken, which is read as the fitted value
        // at the latest scan; lean2 is taken the same way.
        val fat2 = LinearRegression.instance.fit(values).last()
        val leanChart = createChart(lean, context.getString(R.string.lean_mass_label, unitText), color, color2)
        // Only the sign of this raw difference is used, to choose the plus prefix; the shown text
        // comes from the converted, rounded values on the next line. The !! throws if either end's
        // leanMass is null.
        val leanDelta = bodyCompositionModels.first().leanMass!! - bodyCompositionModels.last().leanMass!!
        var range2 = DialogHelper.formatValue(DialogHelper.roundValue(DialogHelper.toMetric(bodyCompositionModels.first().leanMass)) -
                DialogHelper.roundValue(DialogHelper.toMetric(bodyCompositionModels.last().leanMass)))
        if (leanDelta > 0.0) range2 = "+$range2"
        leanChart.axisDependency = YAxis.AxisDependency.RIGHT
        val values2 = ArrayList<Double>(bodyCompositionModels.size)
        for (body in chronological) {
            values2.add(DialogHelper.roundValue(DialogHelper.toMetric(body.leanMass)))
        }
        val lean2 = LinearRegression.instance.fit(values2).last()
        // Both fitted end values, the body rate and five label ids go to getDescriptionString to
        // pick the text; unitText is passed here without the leading space buildSeries adds.
        val descriptionString = ChartHomeData.getDescriptionString(context, listOf(fat2, lean2),
            bodyAnnualRate, listOf(R.string.rapid_fat_loss, R.string.rapid_gain_fat,
                R.string.rapid_lean_loss, R.string.rapid_lean_gain, R.string.stable_fat),
            unitText)
        charts.add(ChartHomeData(R.string.fat_and_lean_mass, LineData(listOf(fatChart, leanChart)),
            listOf(range, range2), listOf(R.string.fat_mass_legend, R.string.lean_mass_legend), descriptionString))
        return charts
    }

    private fun buildTotalMassCharts(): List<ChartHomeData> {
        if (bodyCompositionModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(bodyCompositionModels.size)
        for (body in bodyCompositionModels) {
            points.add(DataPoint(DialogHelper.roundValue(DialogHelper.toMetric(body.totalMass)), body.parsedDate.time))
        }
        val series = buildSeries(points, unitText, bodyAnnualRate,
            listOf(R.string.strong_total_mass, R.string.weight_loss, R.string.weight_gain))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.total_mass_label, ""), null, null)
        // The segment starts from the raw latest totalMass; createFactorChart converts and rounds
        // it only when Factor.TOTAL is a weight factor.
        var createFactorChart = createFactorChart(Factor.TOTAL, bodyCompositionModels.first().totalMass, bodyCompositionModels.size)
        charts.add(ChartHomeData(R.string.total_mass_title, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.metabolism, R.string.total_mass_legend), series.description))
        return charts
    }

    /**
     * Pairs Styku measurements of one item with same-day body data for the given region key, and
     * returns two charts that share the snapshot series: snapshot against lean mass and snapshot
     * against fat mass. There is no early return for missing data; each range text falls back to a
     * 0.0 delta when its series is empty.
     */
    private fun buildStykuCharts(item: StykuData.ITEM, type: String): List<ChartHomeData> {
        val charts = ArrayList<ChartHomeData>()
        // Loaded again while still empty and kept for later calls; it is used in fetched order,
        // since the filtered items are sorted below.
        if (stykuModels.isEmpty()) {
            stykuModels = dataManager.getStykuData(null)
        }
        // Body data for this region is fetched on every call and not cached.
        val bodyData = dataManager.getBodyData(type, null)
        val color = ContextCompat.getColor(context, R.color.textHighlight)
        val color2 = ContextCompat.getColor(context, R.color.lean)
        val lean = ArrayList<GEntry>()
        val fat = ArrayList<GEntry>()
        val snapshotEntries = ArrayList<GEntry>()
        // One Calendar, in the device's default time zone, is reused to turn each item's timestamp
        // into a date.
        val DAY = Calendar.getInstance()
        val stykus = ArrayList<StykuData>()
        for (stykuData in stykuModels) {
            if (stykuData.item == item) {
                stykus.add(stykuData)
            }
        }
        // Oldest first, so earliestTime below is set by the first matched item and latestTime by
        // the last.
        val itemList = stykus.sortedWith(StykuDateComparator())
        var earliestTime: Long = -1
        var latestTime: Long = -1
        var storedPoints = 0
        for (i in itemList.indices) {
            // Styku dates are stored in seconds
            val time = (itemList[i].date ?: 0L) * 1000
            DAY.timeInMillis = time
            // Matching is by calendar date string, so a Styku item and a body record on the same
            // day pair up whatever their times; the first body record with that date wins and
            // unmatched items are skipped.
            val format = DialogHelper.formatDate(DAY.time, "yyyy-MM-dd")
            val matchingDateModel = bodyData.firstOrNull { bodyData1 -> bodyData1.date == format }
            if (matchingDateModel != null) {
                latestTime = matchingDateModel.parsedDate.time
                if (earliestTime == -1L) {
                    earliestTime = latestTime
                }
                // storedPoints counts only matched items, so x indices stay contiguous from 0 even
                // when items are skipped; a snapshot value that does not parse as a number plots
                // as 0.
                lean.add(GEntry(storedPoints, DialogHelper.roundValue(DialogHelper.toMetric(matchingDateModel.leanMass)), matchingDateModel.parsedDate.time))
                fat.add(GEntry(storedPoints, DialogHelper.roundValue(DialogHelper.toMetric(matchingDateModel.fatMass)), matchingDateModel.parsedDate.time))
                snapshotEntries.add(GEntry(storedPoints, itemList[i].value?.toFloatOrNull() ?: 0.0f, matchingDateModel.parsedDate.time))
                ++storedPoints
            }
        }
        // Example: 3 matched points spread over 63115200 seconds give 2 * 31557600 / 63115200 =
        // 1.0 per year; a single match, or matches at one instant, leave the rate at 0.
        val durationSec = (latestTime - earliestTime) / 1000
        var annualRate = 0.0
        if (durationSec > 0) {
            // 31557600 seconds per year
            annualRate = ((snapshotEntries.size - 1) * 31557600L).toDouble() / durationSec
        }
        var chart = createChart(fat, context.getString(R.string.fat_mass_label, unitText), color, color2)
        // Here ranges are last minus first on oldest-first lists, which again means latest minus
        // oldest; they are single deltas with the unit appended, not the range_description text
        // buildSeries makes.
        var range = if (fat.isEmpty()) 0.0f else fat.last().y - fat.first().y
        var range2 = DialogHelper.formatValue(range.toDouble()) + " " + unitText
        if (range > 0.0f) range2 = "+$range2"
        // Both mass series sit on the right axis and the snapshot on the left.
        chart.axisDependency = YAxis.AxisDependency.RIGHT
        val values = ArrayList<Double>(fat.size)
        for (entry in fat) {
            values.add(entry.y.toDouble())
        }
        val fat2 = LinearRegression.instance.fit(values).last()
        var chart2 = createChart(lean, context.getString(R.string.lean_mass_label, unitText), color, color2)
        val leanDelta = if (lean.isEmpty()) 0.0f else lean.last().y - lean.first().y
        var range3 = DialogHelper.formatValue(leanDelta.toDouble()) + " " + unitText
        if (leanDelta > 0.0f) range3 = "+$range3"
        chart2.axisDependency = YAxis.AxisDependency.RIGHT
        val values2 = ArrayList<Double>(lean.size)
        for (entry in lean) {
            values2.add(entry.y.toDouble())
        }
        val lean2 = LinearRegression.instance.fit(values2).last()
        val circumference = context.getString(R.string.pleasantry_circumference)
        // chart3 is the same LineDataSet object in both returned charts, so any later styling of
        // it shows in both.
        var chart3 = createChart(snapshotEntries, context.getString(R.string.snapshot_of, circumference), null, null)
        val range4: String = if (snapshotEntries.isEmpty()) {
            0.0f
        } else {
            snapshotEntries.last().y - snapshotEntries.first().y
        }.let {
            var snapshotRange = "${DialogHelper.formatValue(it.toDouble())} $unitText"
            if (it > 0.0f) snapshotRange = "+$snapshotRange"
            snapshotRange
        }
        chart3.axisDependency = YAxis.AxisDependency.LEFT
        val values3 = ArrayList<Double>(snapshotEntries.size)
        for (entry in snapshotEntries) {
            values3.add(entry.y.toDouble())
        }
        val snapshot = LinearRegression.instance.fit(values3).last()
        // Each description weighs the snapshot trend against one mass trend using this chart's own
        // annualRate, not bodyAnnualRate; both label lists share the same circumference gain
        // string.
        val descriptionString = ChartHomeData.getDescriptionString(context, listOf(snapshot, lean2),
            annualRate,
            listOf(
                R.string.rapid_circumference_loss_lean,
                R.string.rapid_circumference_gain,
                R.string.rapid_lean_loss_circumference,
                R.string.rapid_lean_gain_circumference,
                R.string.stable_circumference_lean))
        val descriptionString2 = ChartHomeData.getDescriptionString(context, listOf(snapshot, fat2),
            annualRate,
            listOf(
                R.string.rapid_circumference_loss_fat,
                R.string.rapid_circumference_gain,
                R.string.rapid_fat_loss_circumference,
                R.string.rapid_fat_gain_circumference,
                R.string.stable_circumference_fat))
        charts.add(ChartHomeData(
            R.string.snapshot_vs_circumference, LineData(listOf(chart3, chart2)),
            listOf(range4, range3), emptyList(), descriptionString))
        charts.add(ChartHomeData(
            R.string.snapshot_vs_fat_mass, LineData(listOf(chart3, chart)),
            listOf(range4, range2), emptyList(), descriptionString2))
        return charts
    }

    /**
     * Null vo2Max readings plot as 0.0, and the target segment starts from the latest raw value,
     * which createFactorChart also reads as 0 when null.
     */
    private fun buildVo2Charts(): List<ChartHomeData> {
        if (vo2Models.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(vo2Models.size)
        for (vo2 in vo2Models) {
            points.add(DataPoint(vo2.vo2Max ?: 0.0, vo2.parsedDate.time))
        }
        val series = buildSeries(points, context.getString(R.string.vo2max_unit), vo2AnnualRate,
            listOf(R.string.age_fitness_effect, R.string.health_risk_category, R.string.mortality))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.vo2_max_trend), null, null)
        var createFactorChart = createFactorChart(Factor.VO2MAX, vo2Models.first().vo2Max, vo2Models.size)
        charts.add(ChartHomeData(R.string.vo2_max_trend, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.vo2max, R.string.vo2max_baseline), series.description))
        return charts
    }

    /**
     * estimatedAdipose is converted and rounded like the mass builders; the segment starts from
     * the raw latest value and is converted only if Factor.VISCERAL is a weight factor.
     */
    private fun buildVisceralCharts(): List<ChartHomeData> {
        if (visceralFatModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(visceralFatModels.size)
        for (visceral in visceralFatModels) {
            points.add(DataPoint(DialogHelper.roundValue(DialogHelper.toMetric(visceral.estimatedAdipose)), visceral.parsedDate.time))
        }
        val series = buildSeries(points, unitText, bodyAnnualRate,
            listOf(R.string.predominantly_visceral, R.string.stable_visceral, R.string.mostly_subcutaneous))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.pleasantry_visceral, ""), null, null)
        var createFactorChart = createFactorChart(Factor.VISCERAL, visceralFatModels.first().estimatedAdipose, visceralFatModels.size)
        charts.add(ChartHomeData(R.string.visceral_fat_title, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.ideal_range10_13, R.string.fatty_visceral), series.description))
        return charts
    }

    private fun buildTScoreCharts(): List<ChartHomeData> {
        if (bmdModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(bmdModels.size)
        for (bmd in bmdModels) {
            // abs is applied to the plotted points; createFactorChart applies it to the segment's
            // ends.
            points.add(DataPoint(abs(bmd.value ?: 0.0), bmd.parsedDate.time))
        }
        val series = buildSeries(points, "", bodyAnnualRate,
            listOf(R.string.improves_in_osteoporosis, R.string.stable_tscore, R.string.tscore))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.t_score_title), null, null)
        // The raw latest value is passed; createFactorChart takes its absolute value so the
        // segment meets the plotted point.
        var createFactorChart = createFactorChart(Factor.T_SCORE, bmdModels.first().value, bmdModels.size)
        charts.add(ChartHomeData(R.string.t_score_title, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.t_score_title, R.string.t_score_baseline), series.description))
        return charts
    }

    /**
     * RER, RHR and REE all read rmrModels and rmrAnnualRate; RER and REE get no target segment and
     * no legend ids.
     */
    private fun buildRerCharts(): List<ChartHomeData> {
        if (rmrModels.isEmpty()) return ArrayList()
        val points = ArrayList<DataPoint>(rmrModels.size)
        for (rmr in rmrModels) {
            points.add(DataPoint(rmr.rer ?: 0.0, rmr.parsedDate.time))
        }
        val series = buildSeries(points, context.getString(R.string.rer_unit), rmrAnnualRate,
            listOf(R.string.greater_carbohydrates, R.string.stable_rer, R.string.mostly_fats))
        val chart = createChart(series.values, context.getString(R.string.rer_label), null, null)
        val charts = ArrayList<ChartHomeData>()
        charts.add(ChartHomeData(R.string.rer_title, LineData(listOf(chart)), listOf(series.range),
            emptyList(), series.description))
        return charts
    }

    private fun buildRhrCharts(): List<ChartHomeData> {
        if (rmrModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(rmrModels.size)
        for (rmr in rmrModels) {
            // Mean heart rate per RMR record; a null reading plots as 0.0.
            points.add(DataPoint(rmr.meanHr ?: 0.0, rmr.parsedDate.time))
        }
        val series = buildSeries(points, context.getString(R.string.rhr_unit), rmrAnnualRate,
            listOf(R.string.effective_needs_of_heart, R.string.heart_health, R.string.stable_rhr))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.rhr_label), null, null)
        var createFactorChart = createFactorChart(Factor.RHR, rmrModels.first().meanHr, rmrModels.size)
        charts.add(ChartHomeData(R.string.rhr_title, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.rhr_title, R.string.rhr_baseline), series.description))
        return charts
    }

    private fun buildReeCharts(): List<ChartHomeData> {
        if (rmrModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(rmrModels.size)
        for (rmr in rmrModels) {
            points.add(DataPoint(rmr.reeMean ?: 0.0, rmr.parsedDate.time))
        }
        val series = buildSeries(points, context.getString(R.string.ree_unit), rmrAnnualRate,
            listOf(R.string.improves_in_metabolic, R.string.compensated_increased, R.string.compensated))
        val chart = createChart(series.values, context.getString(R.string.ree_title), null, null)
        charts.add(ChartHomeData(R.string.ree_title, LineData(listOf(chart)), listOf(series.range),
            emptyList(), series.description))
        return charts
    }

    /**
     * Steps and distance use lifestyleMonthlyRate and take x timestamps from each entry's month
     * date; a null step count plots as 0.
     */
    private fun buildStepsCharts(): List<ChartHomeData> {
        if (lifestyleDays.isEmpty()) return ArrayList()
        val points = ArrayList<DataPoint>(lifestyleDays.size)
        for (day in lifestyleDays) {
            points.add(DataPoint(day.steps?.toDouble() ?: 0.0, day.monthDate.time))
        }
        val series = buildSeries(points, "", lifestyleMonthlyRate,
            listOf(R.string.increases_muscle_mass, R.string.stable_steps, R.string.sarcopenia))
        val chart = createChart(series.values, context.getString(R.string.steps), null, null)
        val charts = ArrayList<ChartHomeData>()
        charts.add(ChartHomeData(R.string.steps, LineData(listOf(chart)), listOf(series.range),
            emptyList(), series.description))
        return charts
    }

    private fun buildDistanceCharts(): List<ChartHomeData> {
        if (lifestyleDays.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(lifestyleDays.size)
        for (day in lifestyleDays) {
            // Each distance passes through DialogHelper.toMiles; distanceUnit labels the series
            // and makes buildSeries add a unit suffix.
            points.add(DataPoint(DialogHelper.toMiles(day.distance), day.monthDate.time))
        }
        val series = buildSeries(points, distanceUnit, lifestyleMonthlyRate,
            listOf(R.string.stimulates_muscle_mass, R.string.stable_distance, R.string.sarcopenia_risk))
        val chart = createChart(series.values, context.getString(R.string.distance), null, null)
        charts.add(ChartHomeData(R.string.distance, LineData(listOf(chart)), listOf(series.range),
            emptyList(), series.description))
        return charts
    }

    /**
     * No target segment is drawn here, although getFactor maps this chart id to Factor.FAT_MASS.
     */
    private fun buildFatMassCharts(): List<ChartHomeData> {
        if (bodyCompositionModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(bodyCompositionModels.size)
        for (body in bodyCompositionModels) {
            points.add(DataPoint(DialogHelper.roundValue(DialogHelper.toMetric(body.fatMass)), body.parsedDate.time))
        }
        val series = buildSeries(points, unitText, bodyAnnualRate,
            listOf(R.string.caution_fat_gain, R.string.assessed_fat_loss, R.string.stable_mass))
        val chart = createChart(series.values, context.getString(R.string.fat_mass_label, ""), null, null)
        charts.add(ChartHomeData(R.string.fat_mass_title, LineData(listOf(chart)), listOf(series.range),
            listOf(R.string.fat_mass_content, R.string.components), series.description))
        return charts
    }

    private fun buildLeanMassCharts(): List<ChartHomeData> {
        if (bodyCompositionModels.isEmpty()) return ArrayList()
        val charts = ArrayList<ChartHomeData>()
        val points = ArrayList<DataPoint>(bodyCompositionModels.size)
        for (body in bodyCompositionModels) {
            points.add(DataPoint(DialogHelper.roundValue(DialogHelper.toMetric(body.leanMass)), body.parsedDate.time))
        }
        val series = buildSeries(points, unitText, bodyAnnualRate,
            listOf(R.string.improved_lean_mass, R.string.concerning_lean_loss, R.string.stable_lean_mass))
        val chart = series.values
        var chart2 = createChart(chart, context.getString(R.string.lean_mass_label, ""), null, null)
        // Starts the segment from the raw latest leanMass, which createFactorChart converts when
        // Factor.LEAN_MASS is a weight factor.
        var createFactorChart = createFactorChart(Factor.LEAN_MASS, bodyCompositionModels.first().leanMass, bodyCompositionModels.size)
        charts.add(ChartHomeData(R.string.lean_mass_title, LineData(listOf(chart2, createFactorChart)),
            listOf(series.range), listOf(R.string.component, R.string.mortality_risk), series.description))
        return charts
    }

    /**
     * Null colours are passed through unchanged to createLineDataSet.
     */
    private fun createChart(list: ArrayList<GEntry>, label: String, color: Int?, color2: Int?): LineDataSet =
        ChartConfigurator.styles.createLineDataSet(context, list, label, color, color2)

    /**
     * Builds the dashed two-point target segment drawn after a builder's series, from the current
     * value at x = position - 1 to the engine's target at x = position. Builders pass the latest
     * raw value and the list size, so with 5 points the segment runs from x = 4, the latest
     * plotted point, to x = 5. With no engine the target equals the value and the segment is flat;
     * a null value becomes 0.
     */
    private fun createFactorChart(factor: Factor, value: Double?, position: Int): LineDataSet {
        var fat: Double = value ?: 0.0
        val color = ContextCompat.getColor(context, R.color.target)
        var factorTarget: Double = scoreEngine?.targetFor(factor, fat) ?: fat
        // Weight factors are shown in the display unit and round both ends with roundValue, as the
        // mass builders do with their plotted points.
        if (factor.isWeight) {
            fat = DialogHelper.roundValue(DialogHelper.toMetric(fat))
            factorTarget = DialogHelper.roundValue(DialogHelper.toMetric(factorTarget))
        }
        // T-scores are plotted as absolute values, so the segment's ends are too.
        if (factor == Factor.T_SCORE) {
            fat = abs(fat)
            factorTarget = abs(factorTarget)
        }
        val lean = ArrayList<GEntry>()
        lean.add(GEntry(position - 1, fat))
        lean.add(GEntry(position, factorTarget))
        // The target colour is given for both colour arguments, with an empty label.
        val createLineDataSet = ChartConfigurator.styles.createLineDataSet(context, lean, "", color, color)
        // Dashes of length 10 and gaps of 5 at phase 1 set the target segment apart from the
        // measured line.
        createLineDataSet.enableDashedLine(10.0f, 5.0f, 1.0f)
        return createLineDataSet
    }

    private fun loadData() {
        // Each list is fetched only while it is empty, so repeated getCharts calls reuse earlier
        // results until reset(). A fetch that returns nothing is retried on the next call.
        // The dated lists are kept latest first, the order the builders read them in.
        if (bodyCompositionModels.isEmpty()) {
            bodyCompositionModels = dataManager.getBodyData(BodyPart.TOTAL.key, null).sortedByDescending { it.parsedDate }
        }
        if (visceralFatModels.isEmpty()) {
            visceralFatModels = dataManager.getVisceral().sortedByDescending { it.parsedDate }
        }
        if (bmdModels.isEmpty()) {
            bmdModels = dataManager.getBMDData("bmdTscore", null).sortedByDescending { it.parsedDate }
        }
        if (vo2Models.isEmpty()) {
            vo2Models = dataManager.getCardioData("vo2").sortedByDescending { it.parsedDate }
        }
        if (rmrModels.isEmpty()) {
            rmrModels = dataManager.getRMRData().sortedByDescending { it.parsedDate }
        }
        if (lifestyleDays.isEmpty()) {
            lifestyleDays = dataManager.getMonthlyLifeStyleData().sortedByDescending { it.monthDate }
        }
        if (stykuModels.isEmpty()) {
            stykuModels = dataManager.getStykuData(null)
        }
        // Rates are measurements per year; 31557600 seconds per year
        if (!bodyCompositionModels.isEmpty()) {
            // first() is the latest and last() the oldest, so delta is the span in seconds.
            // Example: 5 scans over 63115200 seconds give 4 * 31557600 / 63115200 = 2.0 per year;
            // one scan or identical dates give 0.0.
            val delta = (bodyCompositionModels.first().parsedDate.time - bodyCompositionModels.last().parsedDate.time) / 1000
            bodyAnnualRate = if (delta > 0) ((bodyCompositionModels.size - 1) * 31557600L).toDouble() / delta else 0.0
        }
        if (vo2Models.isNotEmpty()) {
            val deltaSec = (vo2Models.first().parsedDate.time - vo2Models.last().parsedDate.time) / 1000
            vo2AnnualRate = if (deltaSec > 0) ((vo2Models.size - 1) * 31557600L).toDouble() / deltaSec else 0.0
        }
        if (rmrModels.isNotEmpty()) {
            val deltaSec = (rmrModels.first().parsedDate.time - rmrModels.last().parsedDate.time) / 1000
            rmrAnnualRate = if (deltaSec > 0) ((rmrModels.size - 1) * 31557600L).toDouble() / deltaSec else 0.0
        }
        if (lifestyleDays.isNotEmpty()) {
            // Example: 4 monthly entries give 12 * 3 / 4 = 9.0; a single entry gives 0.0.
            lifestyleMonthlyRate = 12.0 * (lifestyleDays.size - 1) / lifestyleDays.size
        }
        // createScoreEngine returns an existing engine anyway; this check only skips the call
        // while one is cached.
        if (scoreEngine == null) {
            scoreEngine = createScoreEngine()
        }
    }

    /**
     * Loads data, refreshes the unit strings and returns the charts for one chart id: one entry
     * for most ids, two for the Styku ids, and an empty list for unknown ids or ids whose data is
     * missing. The unit strings must be set before the builder runs, since buildSeries and the
     * mass labels read them.
     */
    fun getCharts(chartId: Int): List<ChartHomeData> {
        loadData()
        unitText = DialogHelper.getLocalizedString(context, R.string.weightUnit)
        distanceUnit = DialogHelper.getLocalizedString(context, R.string.miles_unit)
        when (chartId) {
            R.string.body_composition_components -> return buildBodyCompositionCharts()
            R.string.total_mass -> return buildTotalMassCharts()
            R.string.lean_mass -> return buildLeanMassCharts()
            R.string.fat_mass -> return buildFatMassCharts()
            R.string.visceral_fat -> return buildVisceralCharts()
            R.string.t_score -> return buildTScoreCharts()
            R.string.vo2_max_trend -> return buildVo2Charts()
            R.string.ree -> return buildReeCharts()
            R.string.rer -> return buildRerCharts()
            R.string.rhr -> return buildRhrCharts()
            R.string.steps -> return buildStepsCharts()
            R.string.distance -> return buildDistanceCharts()
            // Arm and leg items pair with a side-suffixed body part key; chest and shoulders share
            // the trunk key, and waist uses the ANDROID key.
            R.string.left_arm -> return buildStykuCharts(StykuData.ITEM.LEFT_ARM, BodyPart.ARM.key + "Left")
            R.string.right_arm -> return buildStykuCharts(StykuData.ITEM.RIGHT_ARM, BodyPart.ARM.key + "Right")
            R.string.right_leg -> return buildStykuCharts(StykuData.ITEM.RIGHT_LEG, BodyPart.LEG.key + "Right")
            R.string.left_leg -> return buildStykuCharts(StykuData.ITEM.LEFT_LEG, BodyPart.LEG.key + "Left")
            R.string.chest -> return buildStykuCharts(StykuData.ITEM.CHEST, BodyPart.TRUNK.key)
            R.string.shoulders -> return buildStykuCharts(StykuData.ITEM.SHOULDER, BodyPart.TRUNK.key)
            R.string.waist -> return buildStykuCharts(StykuData.ITEM.WAIST, BodyPart.ANDROID.key)
            // BMD regions are passed as upper-case names; buildBmdCharts lowercases them for both
            // the lookup and the label.
            R.string.total -> return buildBmdCharts("TOTAL")
            R.string.head -> return buildBmdCharts("HEAD")
            R.string.spine -> return buildBmdCharts("SPINE")
            R.string.ribs -> return buildBmdCharts("RIBS")
            R.string.pelvis -> return buildBmdCharts("PELVIS")
            R.string.arms -> return buildBmdCharts("ARMS")
            R.string.trunk -> return buildBmdCharts("TRUNK")
            R.string.legs -> return buildBmdCharts("LEGS")
            else -> return ArrayList()
        }
    }

    /**
     * Maps a chart id to the Factor its target is computed for; every other id, including REE,
     * RER, steps, distance and each Styku and BMD region, maps to Factor.UNKNOWN.
     */
    fun getFactor(chartId: Int): Factor =
        when (chartId) {
            R.string.body_composition_components -> Factor.FAT_PERCENT
            R.string.total_mass -> Factor.TOTAL
            R.string.lean_mass -> Factor.LEAN_MASS
            R.string.fat_mass -> Factor.FAT_MASS
            R.string.visceral_fat -> Factor.VISCERAL
            R.string.t_score -> Factor.T_SCORE
            R.string.vo2_max_trend -> Factor.VO2MAX
            R.string.rhr -> Factor.RHR
            else -> Factor.UNKNOWN
        }

    /**
     * Returns the cached engine when one exists. Otherwise it builds one from the user and the
     * latest Dexa, RMR and VO2 records and does not store it, so callers outside loadData get a
     * new engine on each call until loadData caches one.
     */
    fun createScoreEngine(): BodyTargetCalculator {
        scoreEngine?.let { return it }
        val user = dataManager.getUser()
        // With no user, age defaults to 18.0 and gender to 0; only FEMALE maps to 1, and toInt
        // later truncates, e.g. 34.9 becomes 34.
        val age = user?.age ?: 18.0
        val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0
        // Each getLastDate result scopes one lookup; the RMR and VO2 queries keep the first record
        // returned, or null when there is none.
        val lastDate = dataManager.getLastDate(1)
        val lastDate2 = dataManager.getLastDate(5)
        val lastDate3 = dataManager.getLastDate(4)
        val rMRData = dataManager.getRMRData(lastDate2).firstOrNull()
        val cardioData = dataManager.getCardioData("vo2", lastDate3).firstOrNull()
        val scoreData = ScoreData()
        // The Dexa map is read at the last date; a missing key gives null through the nullable
        // cast.
        scoreData.dxa = dataManager.getDexaData()[lastDate] as DexaModel?
        scoreData.vo2 = cardioData
        scoreData.rmrData = rMRData
        scoreData.user = user
        // Called once every field is set, before the engine is built from this data.
        scoreData.initialize()
        return BodyTargetCalculator(context, gender, age.toInt(), scoreData)
    }

    /**
     * Empties every cached list and drops the engine, so the next getCharts call fetches
     * everything again; rates and unit strings stay until they are recomputed.
     */
    fun reset() {
        bodyCompositionModels = emptyList()
        visceralFatModels = emptyList()
        bmdModels = emptyList()
        vo2Models = emptyList()
        rmrModels = emptyList()
        lifestyleDays = emptyList()
        stykuModels = emptyList()
        scoreEngine = null
    }

    fun release() {
        // Hands cleanup to the data manager chosen at construction.
        dataManager.release()
    }

    /**
     * Needs at least one point, since first() and last() throw on an empty list, which is why
     * every caller returns early on empty data. Example: latest-first points 80.0, 82.0, 85.0
     * become entries 85.0, 82.0, 80.0 at x = 0, 1, 2, and the range text gets 85.0 as its first
     * value and 80.0 as its second.
     */
    private fun buildSeries(points: List<DataPoint>, unit: String, annualRate: Double, labelIds: List<Int>): ChartSeries {
        val entries = java.util.ArrayList<GEntry>()
        // The points come latest first; the chart and its fit run from the oldest to the latest,
        // so the target line (from x = size - 1) starts at the latest point.
        val ordered = points.asReversed()
        for (i in ordered.indices) {
            entries.add(GEntry(i, ordered[i].value, ordered[i].timestamp))
        }
        val range = context.getString(
            R.string.range_description,
            DialogHelper.formatValue(points.last().value),
            DialogHelper.formatValue(points.first().value),
            unit
        )
        var values = java.util.ArrayList<Double>(points.size)
        for (p in ordered) values.add(p.value)
        // The fit runs on oldest-first values, and its last() is used as the trend at the latest
        // point.
        val trend = LinearRegression.instance.fit(values).last()
        // Only a unit equal to the current weight or distance unit string is appended to the
        // description, with a leading space; any other unit adds nothing.
        val unitSuffix = if (unit == unitText || unit == distanceUnit) " $unit" else ""
        val description = ChartHomeData.getDescriptionString(context, listOf(trend), annualRate, labelIds, unitSuffix)
        return ChartSeries(entries, range, description)
    }

    /**
     * One measurement with its time in milliseconds, taken from parsedDate or monthDate by the
     * builders.
     */
    inner class DataPoint(val value: Double, val timestamp: Long)

    /**
     * values are the oldest-first entries for plotting, range the formatted first-to-latest text,
     * and description the chosen trend text, which is nullable.
     */
    inner class ChartSeries(val values: ArrayList<GEntry>, var range: String, var description: String?)

    /**
     * Orders items by their seconds-based date, ascending; compareValues puts a null date before
     * any non-null one.
     */
    class StykuDateComparator : Comparator<StykuData> {
        override fun compare(d1: StykuData, d2: StykuData): Int {
            return compareValues(d1.date, d2.date)
        }
    }
}
