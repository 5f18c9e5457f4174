/*
 * Fills a dashboard view with per-limb body-composition results from the latest and previous dexa
 * scans held by the user data manager. The scans are read once, when the object is built. bind12
 * then stores the home data and fills every cell: four limb cells (figures, change arrows and a
 * mass-over-time line chart), two left/right balance bars and four MBR percentile bars. Each
 * helper turns a display id such as LEFT_ARM into a body-data key through getBodyComposition, so
 * one id selects the labels, scan data, population means and chart points. homeData is lateinit
 * and must be assigned before any helper that reads it, which bind12 does as its first step.
 */
package app.pelreto.charts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.DimensUtils
import app.data.GrowthChart
import app.data.ValueUtils
import app.resources2.ColorRes
import app.resources2.LegendColorRes
import app.resources2.ResourceIds2
import app.ui.binding.DashboardBinding2
import app.ui.binding.DividedRowBinding
import app.ui.binding.MbrBindings
import app.ui.binding.StatsDashboardBinding
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.HomeData
import java.util.Locale
import kotlin.math.abs

/**
 * view must be a root that DashboardBinding2 can bind; context supplies the strings, colours,
 * fonts and assets used throughout.
 */
class DexaLimbPanel(private val context: Context, view: View) {
    private val userDataManager: ObraNorDataManager = UserDataManager(context)
    private val binding = DashboardBinding2.bind(view)
    private lateinit var homeData: HomeData
    private val lastDate = userDataManager.getLastDate(1)
    private val previousDate = userDataManager.getPreviousDate(1)
    private val dexaData = userDataManager.getDexaData()
    /**
     * lastDexa and previousDexa stay null when the map holds no scan for the resolved date, and
     * every reader below treats null as missing data.
     */
    private val lastDexa = dexaData[lastDate ?: ""]
    private val previousDexa = dexaData[previousDate ?: ""]

    private fun updateLimbView(
        cell: StatsDashboardBinding,
        leftKey: Int
    ) {
        // The label pair depends only on whether leftKey is an arm id, so both arms share
        // captions, and so do both legs.
        val labels = getLimbLabelIds(leftKey)
        val versusString = context
            .getString(ResourceIds2.STAT_TITLE)
            .uppercase(Locale.ROOT)
        // Both captions end with " - " followed by the upper-cased stat title.
        val topLabel = context
            .getString(labels.first)
            .plus(" - $versusString")
        val bottomLabel = context
            .getString(labels.second)
            .plus(" - $versusString")

        val styles = ChartConfigurator.styles
        val chart = cell.chart
        styles.styleLineChart(chart)
        // leftKey is passed to setText as a string resource id, so the cell title comes straight
        // from the limb id.
        cell.statLabel15.setText(leftKey)
        cell.statLabel19.text = topLabel
        cell.statLabel16.text = bottomLabel
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.setDrawLabels(false)


        // With no body data for this limb in the latest scan the method stops here, leaving the
        // captions set but the figures and the chart untouched.
        val rawBc = getBodyComposition(leftKey, lastDexa) ?: return
        val unitTotal = Factor.TOTAL.unit
        val unit = DialogHelper.getLocalizedString(context, unitTotal)

        // Masses pass through toMetric before display and before differences are taken, so every
        // change below is in the same units as the printed totals.
        val massTotal = DialogHelper.toMetric(rawBc.totalMass)
        val massLean = DialogHelper.toMetric(rawBc.leanMass)
        val massFat = DialogHelper.toMetric(rawBc.fatMass)
        val percentLean = DimensUtils.formatNumber(massLean, 1)
        val leanText = "$percentLean $unit ${
            context.getString(ResourceIds2.LEAN_LABEL).lowercase(Locale.ROOT)
        }"
        val percentFat = DimensUtils.formatNumber(massFat, 1)
        val fatText = "$percentFat $unit ${
            context.getString(ResourceIds2.FAT_LABEL).lowercase(Locale.ROOT)
        }"
        // bmd is the metric lean mass divided by the metric bmc value. The growth chart turns it
        // into the percentile for the third bar, using the user's age and falling back to the
        // score's ages.
        val bmd = massLean / DialogHelper.toMetric(rawBc.bmc)
        val dexaModel = homeData.score
        val ages = dexaModel.user?.age ?: dexaModel.ages
        val percentile = GrowthChart.getPercentileRank(ages, bmd)
        val leanPct = "${DimensUtils.formatDecimal(rawBc.leanPercent(), 0, false)}%"
        val fatPct = "${DimensUtils.formatNumber(rawBc.fatPercent(), 0)}%"

        cell.statLabel18.text = unit
        cell.statLabel20.text = DimensUtils.formatNumber(massTotal, 1)
        cell.statLabel14.text = leanText
        cell.statLabel8.text = fatText
        // The bars get the percentages truncated by toInt, so 62.7 gives a bar of 62, while the
        // labels below are formatted with zero decimals.
        cell.progressOne.setProgressDisplayAndInvalidate(rawBc.fatPercent().toInt())
        cell.progressTwo.setProgressDisplayAndInvalidate(rawBc.leanPercent().toInt())
        cell.progressThree.setProgressDisplayAndInvalidate(percentile)
        cell.statLabel13.text = leanPct
        cell.statLabel7.text = fatPct
        cell.statLabel17.text = DimensUtils.formatDecimal(bmd, 1, false)

        // Without a previous scan the latest one stands in, so every difference is 0, all arrows
        // read "-" and all colours are NEUTRAL.
        val prevBc = getBodyComposition(leftKey, previousDexa) ?: rawBc
        val massLean2 = DialogHelper.toMetric(prevBc.leanMass)
        val massFat2 = DialogHelper.toMetric(prevBc.fatMass)
        val massTotal2 = DialogHelper.toMetric(prevBc.totalMass)

        // Differences are latest minus previous, rounded to one decimal; for example, a lean mass
        // of 3.24 against 3.01 gives 0.2.
        val differenceTotal = DimensUtils.roundTo(massTotal - massTotal2, 1)
        val differenceFat = DimensUtils.roundTo(massFat - massFat2, 1)
        val differenceLean = DimensUtils.roundTo(massLean - massLean2, 1)

        // statLabel12 gets the absolute lean change and statLabel2 the absolute total change. The
        // sign is carried only by the arrow labels and their colours.
        val totalText = "${DimensUtils.formatNumber(abs(differenceLean), 1)} $unit"
        val fatDiffText = "${DimensUtils.formatNumber(abs(differenceFat), 1)} $unit"
        val leanDiffText = "${DimensUtils.formatNumber(abs(differenceTotal), 1)} $unit"

        // Colour rules: a lean gain is GOOD, a fat or total gain is BAD, and no change is NEUTRAL.
        // For example, a fat change of -0.4 gives GOOD with a down arrow.
        val totalColor = when {
            differenceLean > 0.0 -> ColorRes.GOOD
            differenceLean < 0.0 -> ColorRes.BAD
            else -> ColorRes.NEUTRAL
        }
        val fatColor = when {
            differenceFat < 0.0 -> ColorRes.GOOD
            differenceFat > 0.0 -> ColorRes.BAD
            else -> ColorRes.NEUTRAL
        }
        val leanColor = when {
            differenceTotal < 0.0 -> ColorRes.GOOD
            differenceTotal > 0.0 -> ColorRes.BAD
            else -> ColorRes.NEUTRAL
        }

        cell.statLabel12.text = totalText
        cell.statLabel6.text = fatDiffText
        cell.statLabel2.text = leanDiffText
        // statLabel11 follows the lean change, statLabel5 the fat change and statLabel1 the total
        // change. Each shows an up arrow for positive, a down arrow for negative and "-" for zero.
        cell.statLabel11.text = when {
            differenceLean > 0.0 -> "\u2191"
            differenceLean < 0.0 -> "\u2193"
            else -> "-"
        }
        cell.statLabel5.text = when {
            differenceFat > 0.0 -> "\u2191"
            differenceFat < 0.0 -> "\u2193"
            else -> "-"
        }
        cell.statLabel1.text = when {
            differenceTotal > 0.0 -> "\u2191"
            differenceTotal < 0.0 -> "\u2193"
            else -> "-"
        }
        cell.statLabel11.setTextColor(
            ContextCompat.getColor(context, totalColor)
        )
        cell.statLabel5.setTextColor(
            ContextCompat.getColor(context, fatColor)
        )
        cell.statLabel1.setTextColor(
            ContextCompat.getColor(context, leanColor)
        )

        // The line is drawn in leanColor, which is the colour chosen from the total-mass change. A
        // missing score date returns here without setting any chart data.
        val lineData = createChartData(leftKey, leanColor) ?: return
        // More than one data set means the dashed reference line was added. Only then is a single
        // custom dark-grey legend entry shown, centred at the bottom and outside the chart.
        if (lineData.getDataSetCount() > 1) {
            val legendLabel = context
                .getString(ResourceIds2.LEGEND_LABEL)
                .lowercase(Locale.ROOT)
            val legendEntry = LegendEntry(
                legendLabel,
                Legend.LegendForm.LINE,
                8f,
                0.5f,
                null,
                Color.DKGRAY
            )
            chart.legend
                .setCustom(listOf(legendEntry))
            chart.legend.setTypeface(
                ResourcesCompat.getFont(
                    context,
                    LegendColorRes.LEGEND_TEXT
                )
            )
            chart.legend.setTextSize(4f)
            chart.legend.setEnabled(true)
            chart.legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
            chart.legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
            chart.legend.setDrawInside(false)
            chart.legend.setTextColor(Color.DKGRAY)
        }
        // Offsets and axis spacing are zeroed so the small chart uses its whole cell apart from
        // the six-unit minimum offset.
        chart.setMinOffset(6f)
        chart.offsetLeftAndRight(0)
        chart.offsetTopAndBottom(0)
        chart.setExtraRightOffset(0f)
        chart.setExtraLeftOffset(0f)
        chart.axisLeft.setSpaceBottom(0f)
        chart.axisRight.setSpaceBottom(0f)
        chart.axisRight.setXOffset(0f)
        chart.axisLeft.setXOffset(0f)
        chart.data = lineData
        // fitAxisToData runs after the data is attached. The left minimum is then lowered by one
        // unit so the lowest point sits above the bottom edge, and the view scrolls to the newest
        // date.
        styles.fitAxisToData(
            chart,
            lineData
        )
        chart.axisLeft.setAxisMinimum(
            chart.axisLeft.getAxisMinimum() - 1f
        )
        chart.moveViewToX(
            lineData.getXMax()
        )
    }

    /**
     * Arm ids get the upper/lower arm captions; every other id, legs included, gets the leg
     * captions.
     */
    private fun getLimbLabelIds(leftKey: Int): Pair<Int, Int> {
        if (leftKey == ResourceIds2.LEFT_ARM
            || leftKey == ResourceIds2.RIGHT_ARM
        )
            return Pair(
                ResourceIds2.UPPER_ARM_LABEL,
                ResourceIds2.LOWER_ARM_LABEL
            )
        return Pair(
            ResourceIds2.UPPER_LEG_LABEL,
            ResourceIds2.LOWER_LEG_LABEL
        )
    }

    /**
     * The same arm/leg split picks the homeData.statsYou key that createChartData falls back to
     * when no population mean exists.
     */
    private fun getTotalMassKey(leftKey: Int): String {
        if (leftKey == ResourceIds2.LEFT_ARM
            || leftKey == ResourceIds2.RIGHT_ARM
        )
            return "arms_total_mass"
        return "legs_total_mass"
    }

    /**
     * Single limbs append Left or Right to the part key, and grouped parts use their own key. Any
     * other id, such as the 0 passed for the total block, falls to TOTAL. A null scan yields null.
     */
    private fun getBodyComposition(
        leftKey: Int,
        dexa: DexaModel?
    ): BodyCompositionModel? {
        val key = when (leftKey) {
            ResourceIds2.LEFT_ARM ->
                BodyPart.ARM.key + "Left"
            ResourceIds2.RIGHT_ARM ->
                BodyPart.ARM.key + "Right"
            ResourceIds2.LEFT_LEG ->
                BodyPart.LEG.key + "Left"
            ResourceIds2.RIGHT_LEG ->
                BodyPart.LEG.key + "Right"
            ResourceIds2.ARMS ->
                BodyPart.ARMS.key
            ResourceIds2.LEGS ->
                BodyPart.LEGS.key
            ResourceIds2.TRUNK ->
                BodyPart.TRUNK.key
            else ->
                BodyPart.TOTAL.key
        }
        return dexa?.getBodyData(key)
    }

    /**
     * Sums the "mean" of the upper and lower segments of one limb from ReportPdf.configJson; for
     * example, means of 1.8 and 1.2 give 3.0. Non-limb ids get empty keys, and a null config gives
     * 0.0, which createChartData reads as no population value.
     */
    private fun getPopulationMass(leftKey: Int): Double {
        val upperKey: String
        val lowerKey: String

        when (leftKey) {
            ResourceIds2.LEFT_ARM -> {
                upperKey = "leftUpperArmTotalMass"
                lowerKey = "leftLowerArmTotalMass"
            }
            ResourceIds2.RIGHT_ARM -> {
                upperKey = "rightUpperArmTotalMass"
                lowerKey = "rightLowerArmTotalMass"
            }
            ResourceIds2.LEFT_LEG -> {
                upperKey = "leftUpperLegTotalMass"
                lowerKey = "leftLowerLegTotalMass"
            }
            ResourceIds2.RIGHT_LEG -> {
                upperKey = "rightUpperLegTotalMass"
                lowerKey = "rightLowerLegTotalMass"
            }
            else -> {
                upperKey = ""
                lowerKey = ""
            }
        }

        val upperNode = ReportPdf.configJson?.getJSONObject(
            upperKey
        )
        val upperValue = upperNode?.getDouble(
            "mean"
        ) ?: 0.0

        val lowerNode = ReportPdf.configJson?.getJSONObject(
            lowerKey
        )
        val lowerValue = lowerNode?.getDouble(
            "mean"
        ) ?: 0.0

        return upperValue + lowerValue
    }

    /**
     * Positions the divider on a balance bar by setting its horizontal bias from the
     * right-minus-left total mass of the latest scan. A side with no data counts as 0.
     */
    private fun updateMassBar(
        cell: DividedRowBinding,
        leftKey: Int,
        rightKey: Int
    ) {
        val leftMass = getBodyComposition(
            leftKey,
            lastDexa
        )?.totalMass ?: 0.0
        val rightMass = getBodyComposition(
            rightKey,
            lastDexa
        )?.totalMass ?: 0.0

        // Places the right-left difference within a range of +/-30% of the mean mass
        val centralMass = (leftMass + rightMass) / 2
        val rangeValue = 0.3f.toDouble()
        val minimumRange = -centralMass * rangeValue
        val maximumRange = centralMass * rangeValue
        val difference = rightMass - leftMass

        // Example: left 3.0 and right 3.3 give a centre of 3.15, a range of -0.945 to 0.945 and a
        // bias of (0.3 + 0.945) / 1.89, about 0.66. The bias is clamped to 0.001..1.0, so
        // differences beyond 30% pin the divider to one end. When both masses are 0 the range
        // collapses and 0.5 centres it.
        val percentage = if (maximumRange == minimumRange) 0.5 else Math.max(
            0.001,
            (difference - minimumRange) /
                (maximumRange - minimumRange)
        )
        val safePercentage = Math.min(percentage, 1.0)
        // The label shows the raw difference to one decimal, without the toMetric conversion that
        // the limb cells apply.
        val label = DimensUtils.formatDecimal(difference, 1, false)

        cell.label.text = label

        val layoutParameters =
            cell.leftDivider.layoutParams as ConstraintLayout.LayoutParams
        layoutParameters.horizontalBias = safePercentage.toFloat()
    }

    /**
     * Builds one point per scan whose date key compares as a string at or before the score date,
     * in ascending key order. x is the number of days since the epoch and y is the total mass.
     * Scans lacking this part or its total mass are skipped.
     */
    private fun createChartData(
        leftKey: Int,
        color: Int
    ): LineData? {
        val currentDate = homeData.score.date ?: return null

        val filterKeys = dexaData.keys.filter { key ->
            key.compareTo(currentDate) <= 0
        }
        val orderedKeys = filterKeys.sorted()
        val entries = ArrayList<GEntry>()
        orderedKeys.forEach { key ->
            val body = getBodyComposition(
                leftKey,
                dexaData[key]
            ) ?: return@forEach
            val totalMass = body.totalMass ?: return@forEach

            val x = ValueUtils.daysSinceEpochOf(
                key
            )
            val y = totalMass
            entries.add(
                GEntry(
                    x,
                    y
                )
            )
        }

        val resolvedColor = ContextCompat.getColor(
            context,
            color
        )
        val dataSets = ArrayList<LineDataSet>()

        // Main line: the part's total mass at each scan date
        val mainSet = ChartConfigurator.styles
            .createLineDataSet(
                context,
                entries,
                "",
                resolvedColor,
                resolvedColor
            )
        mainSet.setDrawFilled(true)
        mainSet.setFillColor(resolvedColor)
        mainSet.setFillAlpha(30)
        val mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        mainSet.setMode(mode)
        mainSet.setAxisDependency(
            YAxis.AxisDependency.LEFT
        )
        // minX and maxX come from the first and last sorted entries, and both are 0 when no entry
        // exists; they bound the reference line.
        val minX = entries.firstOrNull()?.x ?: 0f
        val maxX = entries.lastOrNull()?.x ?: 0f
        mainSet.setDrawCircles(false)
        mainSet.setDrawCircleHole(false)
        mainSet.setLineWidth(0.5f)
        dataSets.add(mainSet)

        // Reference line: population mean, else half of the user's stats average
        val averageMass = getPopulationMass(leftKey)
            .let { avg ->
                if (avg != 0.0) avg
                else {
                    // The fallback halves the stats average; for example, an arms_total_mass
                    // average of 6.0 yields 3.0. A missing or non-positive average gives 0.0.
                    val totalKey = getTotalMassKey(leftKey)
                    val stat = homeData.statsYou[totalKey]
                    if (stat?.average ?: 0.0 > 0.0)
                        stat!!.average / 2
                    else 0.0
                }
            }

        // A reference mass of zero adds no second set. Otherwise a dashed dark-grey line runs from
        // 0.1 before the first scan to 0.1 after the last, covering the whole main line.
        if (averageMass > 0.0) {
            val points = listOf(
                GEntry(minX - 0.1f, averageMass),
                GEntry(maxX + 0.1f, averageMass)
            )
            val averageSet = ChartConfigurator.styles
                .createLineDataSet(
                    context,
                    points,
                    context.getString(ResourceIds2.AVERAGE_LABEL),
                    Color.DKGRAY,
                    Color.DKGRAY,
                    false
                )
            averageSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            averageSet.setHighlightEnabled(false)
            averageSet.setLineWidth(0.5f)
            averageSet.enableDashedLine(10f, 5f, 1f)
            dataSets.add(averageSet)
        }

        // The list is cast to the interface type that the LineData constructor accepts.
        return LineData(dataSets as List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>)
    }

    /**
     * Reads the MBR percentile CSV for one grouped part from the assets. Gender 0 picks the "m"
     * prefix and any other value picks "f", and the part key, capitalised, forms the file name.
     * Parts other than TOTAL, TRUNK, LEGS and ARMS, or any failure to open or read the file, give
     * an empty string.
     */
    private fun loadMbrTable(part: BodyPart): String {
        val gender = if (homeData.score.gender == 0) "m"
        else "f"
        val normalized = when (part) {
            BodyPart.TOTAL,
            BodyPart.TRUNK,
            BodyPart.LEGS,
            BodyPart.ARMS ->
                DimensUtils.capitalizeFirst(part.key)
            else -> ""
        }
        if (normalized.isNullOrEmpty()) return ""

        return try {
            context.assets
                .open("pdf360data/${gender}${normalized}MBRPercentileTable.csv")
                .let { stream ->
                    stream.bufferedReader().use { it.readText() }
                }
                .orEmpty()
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * Hands the bar view the percentile table plus the latest and previous MBR values, each null
     * when that scan or part is missing.
     */
    private fun bindMbrView(
        cell: MbrBindings,
        part: BodyPart,
        rawKey: Int
    ) {
        val table = loadMbrTable(part)
        val value = getBodyComposition(rawKey, lastDexa)?.getMBR()
        val previousValue = getBodyComposition(rawKey, previousDexa)?.getMBR()

        cell.partLabel.text = part.key
        cell.mbrBar.setData(
            table,
            part,
            value?.toFloat(),
            previousValue?.toFloat()
        )

        // Only the trunk block rewrites its tick labels, to 15, 25, 35 and 45.
        if (part == BodyPart.TRUNK) {
            cell.tick15.text = 15.toString()
            cell.tick25.text = 25.toString()
            cell.tick35.text = 35.toString()
            cell.tick45.text = 45.toString()
        }
    }

    /**
     * homeData must be assigned first, because updateLimbView, createChartData and loadMbrTable
     * read it. The total block passes 0 as its id, which getBodyComposition resolves to the TOTAL
     * key.
     */
    fun bind12(
        logo: Bitmap?,
        vo: HomeData
    ) {
        homeData = vo
        binding.topImage.setImageBitmap(logo)
        updateLimbView(
            binding.cellOne,
            ResourceIds2.LEFT_ARM
        )
        updateLimbView(
            binding.cellTwo,
            ResourceIds2.RIGHT_ARM
        )
        updateLimbView(
            binding.cellFour,
            ResourceIds2.LEFT_LEG
        )
        updateLimbView(
            binding.cellFive,
            ResourceIds2.RIGHT_LEG
        )
        updateMassBar(
            binding.cellThree,
            ResourceIds2.LEFT_ARM,
            ResourceIds2.RIGHT_ARM
        )
        updateMassBar(
            binding.itemOne,
            ResourceIds2.LEFT_LEG,
            ResourceIds2.RIGHT_LEG
        )
        bindMbrView(
            binding.blockOne,
            BodyPart.TOTAL,
            0
        )
        bindMbrView(
            binding.blockTwo,
            BodyPart.TRUNK,
            ResourceIds2.TRUNK
        )
        bindMbrView(
            binding.blockThree,
            BodyPart.ARMS,
            ResourceIds2.ARMS
        )
        bindMbrView(
            binding.blockFour,
            BodyPart.LEGS,
            ResourceIds2.LEGS
        )
    }
}
