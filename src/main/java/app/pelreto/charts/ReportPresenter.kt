/*
 * Binds one HomeData snapshot into a scan report layout: header and body images, the scan date, a
 * small line-chart card for each of several metrics, four summary rows, a radar chart comparing
 * the current and previous scans, and the user's first name. bindReport stores the snapshot in vo
 * before calling the other binders, which all read it, so it has to run first. getFactorValues
 * supplies (current, previous) pairs to the cards and the radar chart, while the summary rows read
 * vo directly. Change colours depend on Factor.isStdPositive: a change the factor treats as
 * favourable is green, an unfavourable one red, and no change gray.
 */
package app.pelreto.charts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.obranor.core.models.DiseaseModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.Factor.*
import com.obranor.core.models.view.HomeData
import com.obranor.core.models.view.getGraphTitle
import com.obranor.core.models.view.getPreventiveTitle
import com.obranor.core.models.view.getStatKey
import com.obranor.ui.common.PolarChart
import com.obranor.ui.pdf360.Pdf360FactorGraphView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import app.ui.binding.ReportBinding
import app.ui.binding.StatGridBinding
import home.HomeViewModel
import kotlin.math.abs
import kotlin.math.min
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import resources.FontRes
import resources.R
import app.data.GrowthChart
import app.chart.ChartConfigurator
import util.UnitFormatter
import util.formatNumber
import util.roundDelta
import util.roundValue
import util.trimTitle

/**
 * The model supplies the current user, the optional score calculator and the line-chart data for
 * each card.
 */
class ReportPresenter(private val context: Context, view: View, private val model: HomeViewModel) {

    private var binding = ReportBinding.bind(view)

    /**
     * This is assigned only in bindReport, so calling any other binder first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vo: HomeData

    fun bindReport(vo: HomeData, headerImg: Bitmap?, frontImg: Bitmap?, sideImg: Bitmap?, color: Int) {
        // metrics and otherSeries are paired by position, so they must stay the same length and in
        // the same order, because zip drops any extra items. The null slots for LEAN_MASS and
        // TOTAL mean those metrics get no card.
        val metrics = listOf(ALMI, T_SCORE, LEAN_MASS, AG_RATIO, FMI, BODY_SCORE, TOTAL, VISCERAL)
        val otherSeries  = listOf<(Pdf360FactorGraphView?)>(binding.almiGraph, binding.tScoreGraph, null, binding.agRatioGraph, binding.fmiGraph, binding.bodyScoreGraph, null, binding.visceralGraph)
        // This has to be set before the binders below run, because each of them reads vo.
        this.vo = vo

        binding.topImage.setBackgroundColor(color)
        binding.topImage.setImageBitmap(headerImg)
        binding.leftImage.setImageBitmap(frontImg)
        binding.rightImage.setImageBitmap(sideImg)
        binding.titleText.text = context.getString(R.string.since_scan_s, UnitFormatter.formatDate(vo.score.date, "MMM dd, yyyy"))

        (metrics zip otherSeries).forEach { (metric, chart) -> bindFactorGraph(chart, metric) }

        bindSummaryRow(binding.vTotal, TOTAL)
        bindSummaryRow(binding.vLean, LEAN_MASS)
        bindSummaryRow(binding.vFatPct, FAT_PERCENT)
        bindSummaryRow(binding.vFat, FAT_MASS)

        // Each factor here becomes one spoke of the radar chart, in this order. This list has
        // FAT_PERCENT where the card list has AG_RATIO.
        val chartMetrics = listOf(ALMI, T_SCORE, LEAN_MASS, FAT_PERCENT, FMI, BODY_SCORE, TOTAL, VISCERAL)
        drawFactorChart(binding.chartContainer.polarChart, chartMetrics)

        // Uses the first space-separated word of the user's name, or an empty string when there is
        // no user or no name.
        binding.nameText.text = context.getString(R.string.thank_you_name, model.getCurrentUser()?.name?.split(" ")?.firstOrNull() ?: "")
    }

    // Returns (current, previous); a missing previous value falls back to the current one.
    private fun getFactorValues(factor: Factor): Pair<Double, Double> {
        // Example: a score almi of 7.2 with a null prev almi gives (7.2, 7.2), so the change is
        // zero. A null current value becomes 0.0, and previous then falls back to that 0.0.
        // Factors not listed, such as FAT_MASS, give (0.0, 0.0).
        return when (factor) {
            ALMI -> (vo.score.almi ?: 0.0).let { Pair(it, vo.prev.almi ?: it) }
            T_SCORE -> (vo.score.tscore ?: 0.0).let { Pair(it, vo.prev.tscore ?: it) }
            LEAN_MASS -> (vo.score.leanMass ?: 0.0).let { Pair(it, vo.prev.leanMass ?: it) }
            AG_RATIO -> (vo.score.agRatio ?: 0.0).let { Pair(it, vo.prev.agRatio ?: it) }
            FMI -> (vo.score.fmi ?: 0.0).let { Pair(it, vo.prev.fmi ?: it) }
            BODY_SCORE -> (vo.score.bodyScore ?: 0.0).let { Pair(it, vo.prev.bodyScore ?: it) }
            TOTAL -> (vo.score.totalMass ?: 0.0).let { Pair(it, vo.prev.totalMass ?: it) }
            VISCERAL -> (vo.score.visceral ?: 0.0).let { Pair(it, vo.prev.visceral ?: it) }
            FAT_PERCENT -> (vo.score.bodyFat ?: 0.0).let { Pair(it, vo.prev.bodyFat ?: it) }
            BIO_AGE -> (vo.score.bioAge ?: 0.0).let { Pair(it, vo.prev.bioAge ?: it) }
            CAD -> (vo.score.cad ?: 0.0).let { Pair(it, vo.prev.cad ?: it) }
            T2D -> (vo.score.t2d ?: 0.0).let { Pair(it, vo.prev.t2d ?: it) }
            FFMI -> (vo.score.ffmi ?: 0.0).let { Pair(it, vo.prev.ffmi ?: it) }
            else -> Pair(0.0, 0.0)
        }
    }

    /**
     * Values of factors whose unit is kilograms are converted to pounds first. Both branches
     * format with the factor's own digit count.
     */
    private fun formatValue(number: Number, factor: Factor): String {
        return if (factor.unit == ResourceIds2.unit_kg) {
            formatNumber(UnitFormatter.toPounds(number), factor.getDigits())
        } else {
            formatNumber(number, factor.getDigits())
        }
    }

    /**
     * Numbers ending in 11, 12 or 13 (including 111 and 112) take "th". Otherwise the last digit
     * picks the suffix, so 21 gives "21st" and 42 gives "42nd".
     */
    private fun percentileLabel(value: Int): String {
        val index = if (value % 100 in 11..13) "th" else when (value % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return "$value$index %-tile\""
    }

    private fun bindFactorGraph(otherView: Pdf360FactorGraphView?, metric: Factor) {
        // A null card view means the metric has no card, and nothing is styled or bound.
        val barView = otherView?.binding ?: return
        val (current, previous) = getFactorValues(metric)
        val chart = barView.lineChart

        val age = vo.score.ages.toInt()

        ChartConfigurator.styleLineChart(chart)
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.setDrawLabels(false)

        var str = ""
        var percentileStr = ""
        // The statistic-based percentile is computed only when both the statistic and a score
        // calculator exist. A null percent result shows as "0th". The FFMI and ALMI branches below
        // overwrite this value.
        val statistic = vo.statsYou[metric.getStatKey()]
        if (statistic != null && model.scoreCalculator != null) {
            val onlyCurrent = GrowthChart.getCumulativePercent(current.roundValue(metric.getDigits()), statistic.average, statistic.stdDev)
            percentileStr = percentileLabel(onlyCurrent?.toInt() ?: 0)
        }
        // Factors without a branch return here after the chart has been styled, so their text,
        // arrow and data are left untouched.
        when (metric) {
            BODY_SCORE -> {
                // Example: 95 gives above_average, 85 gives average, 75 gives below_average and 70
                // gives fail.
                val body: Int = when {
                    current >= 90 -> R.string.above_average
                    current >= 83 -> R.string.average
                    current >= 73 -> R.string.below_average
                    else -> R.string.fail
                }
                str = context.getString(body)
            }
            T2D, CAD -> {
                barView.seventhText.visibility = View.VISIBLE
                str = context.getString(DiseaseModel.INSTANCE.getRisk(current))
            }
            FMI -> {
                // Gender 0 uses the band 3 to 6 and any other value uses 5 to 9, with both bounds
                // counted as normal. For gender 0, a value of 6.0 is normal and 6.1 is obesity.
                val lowerBound = if (vo.score.gender == 0) 3.0 else 5.0
                val upperBound = if (vo.score.gender == 0) 6.0 else 9.0
                val obesity = when {
                    current < lowerBound -> R.string.leanly_built
                    current > upperBound -> R.string.obesity
                    else -> R.string.normal_BMI
                }
                str = context.getString(obesity)
            }
            BIO_AGE -> {
                val bioAge = R.string.healthy_bio_age
                str = context.getString(bioAge) + " " + age
            }
            FFMI -> {
                val onlyCurrent = model.scoreCalculator?.percentileOf(current)
                percentileStr = percentileLabel(onlyCurrent?.toInt() ?: 0)
            }
            ALMI -> {
                // The value is turned into a z-score by the calculator and then into a cumulative
                // percent on a standard normal (mean 0, sd 1). A missing calculator gives "0th".
                val onlyCurrent = model.scoreCalculator?.toZScore(current.roundValue(metric.getDigits()))
                    ?.let { GrowthChart.getCumulativePercent(it, 0.0, 1.0) }
                percentileStr = percentileLabel(onlyCurrent?.toInt() ?: 0)

                val allCutoffs = GrowthChart.getPercentileCutoffs(age, vo.score.gender)

                val almiResources = listOf(
                    R.string.fail,
                    R.string.below_average,
                    R.string.average,
                    R.string.above_average,
                    R.string.athletic_build)

                // Index just above the highest cutoff not exceeding the value, or -1 if none.
                fun findIndexRoundDown(): Int {
                    // Scans from the highest index down and returns one past the first cutoff the
                    // value reaches. With four cutoffs, a value at least cutoffs[1] but below
                    // cutoffs[2] and cutoffs[3] gives 2, which is average.
                    for (i in allCutoffs.indices.reversed()) {
                        if (current >= allCutoffs[i]) {
                            return i + 1
                        }
                    }
                    return -1
                }
                // A result of -1 (below every cutoff) clamps to 0, which is fail. Indexes past the
                // last label clamp to athletic_build.
                val resIndex = findIndexRoundDown().coerceAtLeast(0).coerceAtMost(almiResources.size - 1)
                str = context.getString(almiResources[resIndex])
            }
            T_SCORE -> {
                // Above 0 is above_average and below -1 is fail. Anything from -1 to 0 inclusive,
                // such as -0.5, is below_average.
                val resId = if (current > 0) {
                    R.string.above_average
                } else if (current < -1) {
                    R.string.fail
                } else {
                    R.string.below_average
                }
                str = context.getString(resId)
            }
            AG_RATIO -> {
                // The ratio is compared only after rounding to one digit. Below 0.8 is
                // above_average, above 1 is fail, and anything in between is average.
                val agText = current.roundValue(1)
                str = if (agText < 0.8) {
                    context.getString(R.string.above_average)
                } else if (agText > 1) {
                    context.getString(R.string.fail)
                } else {
                    context.getString(R.string.average)
                }
            }
            VISCERAL -> {
                // At or below 0.5 is above_average, at or above 1.1 is fail, and values in between
                // are below_average.
                val res = if (current <= 0.5) R.string.above_average
                else if (current >= 1.1) R.string.fail
                else R.string.below_average
                str = context.getString(res)
            }
            else -> return
        }

        // The arrow follows the raw change and the colour follows the signed change. Example: a
        // change of -0.4 on a factor that is not std-positive gives a down arrow coloured green.
        val direction = if (metric.isStdPositive()) 1f else -1f
        // Rounding to the display digits first means a difference too small to show counts as no
        // change, giving a gray "-".
        val change = (current - previous).roundValue(metric.getDigits())
        val signedChange = direction * change
        val colorId = if (signedChange > 0) ColorRes.GREEN_LIKE
            else if (signedChange < 0) ColorRes.RED_LIKE
            else ColorRes.GRAY_LIKE
        val arrow = if (change > 0) "\u2191"
            else if (change < 0) "\u2193"
            else "-"
        val data = model.buildChart(metric, vo, colorId, true)

        val unit = context.getString(metric.graphUnit)
        val title = metric.getPreventiveTitle()
        // For these two factors the card shows the previous value with the unit, not the size of
        // the change.
        val changeStr =
            if (metric == BODY_SCORE || metric == AG_RATIO)
                formatNumber(previous, metric.getDigits()) + " " + unit
            else
                formatValue(kotlin.math.abs(change), metric) + " " + unit

        barView.sixthText.text = context.getString(title)
        barView.eighthText.text = formatValue(current, metric)
        barView.firstText.text = changeStr
        barView.thirdText.text = arrow
        val colorNum = ContextCompat.getColor(context, colorId)
        barView.thirdText.setTextColor(colorNum)
        barView.secondText.text = str.lowercase()
        barView.fifthText.text = percentileStr

        chart.data = data
        val leftAxis = chart.axisLeft
        // Widens the left axis range that was computed from the new data by 10% at the top and
        // bottom.
        leftAxis.axisMaximum *= 1.1f
        leftAxis.axisMinimum *= 0.9f

        // The data set must be refreshed before resetting the zoom. The view then scrolls to the
        // largest x value so the latest point is visible.
        chart.notifyDataSetChanged()
        chart.resetZoom()
        chart.zoomOut()
        chart.moveViewToX(chart.xAxis.axisMaximum)
    }

    /**
     * Returns [low, high] for the factor. The fixed ranges differ by sex, and BIO_AGE spans 15
     * either side of the user's age, or of the current value when the user or age is missing. The
     * remaining factors come from the calculator, or [0, 1] when it is missing or returns null.
     */
    private fun getFactorStandard(metric: Factor, isMale: Boolean, current: Double): List<Double> {
        return when (metric) {
            FAT_PERCENT -> if (isMale) {
                listOf(6.0, 35.0)
            } else {
                listOf(14.0, 41.0)
            }
            BODY_SCORE -> listOf(50.0, 100.0)
            T2D, CAD -> listOf(0.0, 100.0)
            FMI -> if (isMale) {
                listOf(2.0, 7.0)
            } else {
                listOf(4.0, 10.0)
            }
            BIO_AGE -> {
                val age = model.getCurrentUser()?.age?.toDouble() ?: current
                listOf(age - 15.0, age + 15.0)
            }
            else ->  model.scoreCalculator?.rangeFor(metric, true) ?: listOf(0.0, 1.0)
        }
    }

    private fun drawFactorChart(chart: PolarChart, metrics: List<Factor>) {
        // Fewer than three titles are upper-cased; otherwise each title is passed through
        // trimTitle.
        val entries = if (metrics.size < 3) metrics.map { diff -> context.getString(diff.getGraphTitle()).uppercase() } else metrics.map { diff -> context.getString(diff.getGraphTitle()).trimTitle() }
        configureChart(chart, entries)

        val lineColor = ContextCompat.getColor(context, ColorRes.CHART_ACCENT)

        // Treated as male unless the user's gender is FEMALE, which includes the case where there
        // is no current user.
        val isMale = model.getCurrentUser()?.gender != UserModel.Gender.FEMALE

        val previousEntries = ArrayList<RadarEntry>()
        val currentEntries = ArrayList<RadarEntry>()

        var maxRatio = 0.0
        var maxRatioWithGradation = 1.0
        var currentAvgRatio = 0.0
        var previousAvgRatio = 0.0

        for (metric in metrics) {
            val (current, previous) = getFactorValues(metric)
            val range = getFactorStandard(metric, isMale, current)

            // Position of the value inside the standard range, 0 at the lower bound
            var ratio = Math.max(current - range.first(), 0.0) / (range.last() - range.first())
            var prevRatio = Math.max(previous - range.first(), 0.0) / (range.last() - range.first())
            // The inversion is capped so a value at or above the upper bound maps to 0. Example: a
            // range of [2, 7] and a value of 3 gives 0.2, which becomes 0.8 when isStdPositive is
            // true. Ratios that are not inverted can exceed 1; the entries below cap them at 100.
            if (metric.isStdPositive()) {
                ratio = 1.0 - Math.min(1.0, ratio)
                prevRatio = 1.0 - Math.min(1.0, prevRatio)
            }

            maxRatio = maxOf(maxRatio, ratio, prevRatio)
            maxRatioWithGradation = minOf(maxRatioWithGradation, ratio, prevRatio)

            // currentEntries receives the previous scan's ratio and previousEntries the current
            // scan's. As a result the accent set built below shows the previous scan and the gray
            // set shows the current one.
            currentEntries.add(RadarEntry(min(prevRatio.toFloat() * 100, 100f)))
            previousEntries.add(RadarEntry(min(ratio.toFloat() * 100, 100f)))
            previousAvgRatio += ratio
            currentAvgRatio += prevRatio
        }

        chart.yAxis.axisMinimum = 0f
        val previousSet = RadarDataSet(currentEntries, "").apply {
            color = lineColor
            fillColor = lineColor
            setDrawFilled(true)
            fillAlpha = 200
            lineWidth = 1f
            setDrawHighlightCircleEnabled(false)
            setDrawValues(false)
        }
        val currentSet = RadarDataSet(previousEntries, "").apply {
            color = Color.GRAY
            fillColor = Color.GRAY
            setDrawFilled(true)
            fillAlpha = 200
            lineWidth = 1f
            setDrawHighlightCircleEnabled(false)
            setDrawValues(false)
        }
        // previousAvgRatio sums the current-scan ratios and currentAvgRatio sums the previous-scan
        // ratios. The set with the larger sum is listed first, so it is drawn beneath the smaller
        // one. On a tie, the accent set goes first.
        val sets = if (previousAvgRatio <= currentAvgRatio) listOf(previousSet, currentSet) else listOf(currentSet, previousSet)
        val data = RadarData(sets)
        data.setDrawValues(false)
        chart.data = data
        chart.invalidate()
        // Entries are ratios multiplied by 100, so the axis uses the same scale. Example: a
        // maxRatio of 0.3 gives 20 + 45 = 65, 0.6 gives 90, and anything at or above 0.7 gives
        // 100.
        if (maxRatio < 0.5) {
            chart.yAxis.axisMaximum = 20f + (maxRatio.toFloat() * 150f)
        } else {
            val roundUp = min(maxRatio + 0.3, 1.0)
            chart.yAxis.axisMaximum = roundUp.toFloat() * 100f
        }
        chart.yAxis.granularity = 0.5f
    }
    /**
     * Maps an axis position to a spoke title, wrapping by the list size. With eight titles, a
     * value of 9.0 gives titles[1].
     */
    inner class TitleFormatter(private var titles: List<String>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return titles[value.toInt() % titles.size]
        }
    }
    private fun configureChart(chart: PolarChart, entries: List<String>) {
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.rotationAngle = 0f
        chart.setMinOffset(0f)
        chart.extraTopOffset = 0f
        chart.extraBottomOffset = 0f

        val lineColor = ContextCompat.getColor(context, ColorRes.CHART_ACCENT)
        chart.colorCircleIndicator = lineColor

        with(chart.yAxis) {
            isEnabled = false
            granularity = 5f
            xOffset = 0f
            yOffset = 0f
        }

        with(chart.xAxis) {
            valueFormatter = TitleFormatter(entries)
            // The medium font is applied only when resources are available; otherwise the axis
            // keeps its default typeface.
            if (context.resources != null) {
                typeface = context.resources.getFont(FontRes.MEDIUM)
            }
            textSize = 4f
            textColor = Color.GRAY
            yOffset = 0f
            xOffset = 0f
        }

        chart.setWebLineWidth(0.5f)
        chart.setWebLineWidthInner(0.5f)
        chart.setWebColor(Color.LTGRAY)
        chart.setWebColorInner(Color.LTGRAY)
    }

    /**
     * The pair here is ordered (previous, current), the reverse of getFactorValues. Mass values
     * are converted to pounds, and factors without a branch get nulls, which makes the delta 0 and
     * the value text null.
     */
    private fun bindSummaryRow(row: StatGridBinding, metric: Factor) {
        val label = context.getString(metric.getPreventiveTitle()).trimTitle()
        val unit = UnitFormatter.unitLabel(context, metric.unit)

        val (previous, current) = when (metric) {
            TOTAL -> Pair(UnitFormatter.toPounds(vo.prev.totalMass), UnitFormatter.toPounds(vo.score.totalMass))
            FAT_PERCENT -> Pair(vo.prev.bodyFat, vo.score.bodyFat)
            FAT_MASS -> Pair(UnitFormatter.toPounds(vo.prev.fatMass), UnitFormatter.toPounds(vo.score.fatMass))
            LEAN_MASS -> Pair(UnitFormatter.toPounds(vo.prev.leanMass), UnitFormatter.toPounds(vo.score.leanMass))
            else -> Pair(null, null)
        }

        // Missing values count as 0.0, so a current value with no previous one shows the whole
        // current value as the change.
        fun diff() = (current ?: 0.0) - (previous ?: 0.0)

        val info = label + ", " + unit
        // The delta is rounded to the factor's digits before the sign tests, so a difference below
        // display precision shows a gray "-".
        val deltaStr = roundDelta(diff(), metric.getDigits())
        val diffStr = formatNumber(abs(deltaStr), metric.getDigits()) + " $unit"

        val arrow = if (deltaStr > 0) "\u2191"
        else if (deltaStr < 0) "\u2193"
        else "-"
        // Example: a FAT_MASS delta of -1.2 on a factor that is not std-positive becomes +1.2,
        // giving a down arrow coloured green.
        val signedDelta = deltaStr * if (metric.isStdPositive()) 1 else -1
        val arrowColorId = if (signedDelta > 0) ColorRes.GREEN_LIKE
        else if (signedDelta < 0) ColorRes.RED_LIKE
        else ColorRes.GRAY_LIKE
        val currentStr = current?.let { formatNumber(it, metric.getDigits()) }
        // Only FAT_PERCENT appends the unit to the current value. The other rows show the unit in
        // the label text instead.
        val info2 = if (metric == FAT_PERCENT) currentStr?.plus(unit) else currentStr

        row.firstText.text = diffStr
        row.thirdText.text = arrow
        row.thirdText.setTextColor(ContextCompat.getColor(context, arrowColorId))
        row.secondText.text = info
        row.fourthText.text = info2
    }
}
