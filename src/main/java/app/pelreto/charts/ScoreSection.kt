/*
 * Fills one PDF page with scores, grades and trend charts for one HomeData value. bind stores the
 * data in vo and then fills the R360 section, the biological-age section, the standard-deviation
 * view and three body cards, in that order. Every helper reads vo, so bind must run first. The
 * score rows share bindScoreRow, which turns the change from the previous score into an arrow, a
 * colour and a progress ring. Both trend charts share buildTrendData, which builds the line data
 * sets, and styleTrendChart, which formats the chart.
 */
package app.pelreto.charts

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.roundTo
import app.data.ValueUtils
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.ui.binding.ChartCardBinding2
import app.ui.binding.FactorCardBinding
import app.ui.binding.PdfViewBinding
import app.ui.binding.ProgressBinding
import com.obranor.core.models.DexaModel
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.HomeData
import com.obranor.core.models.view.getIcon360
import com.obranor.core.models.view.getPreventiveTitle
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor
import com.obranor.core.models.view.getStatKey
import com.obranor.ui.common.MonthYearAxisFormatter
import home.HomeViewModel
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt

class ScoreSection(private val appContext: Context, rootView: View, private val scoreModel: HomeViewModel) {
  private var binding: PdfViewBinding
  private lateinit var vo: HomeData
  /**
   * These line up index for index with gradeArrows: 0 for a rise, 1 for a fall and 2 for no
   * change. bindScoreRow swaps 0 and 1 for factors where lower is better.
   */
  private val scoreColors = listOf(
    ContextCompat.getColor(appContext, ColorRes.score_improved),
    ContextCompat.getColor(appContext, ColorRes.chart_primary),
    ContextCompat.getColor(appContext, ColorRes.score_unchanged))
  private val gradeArrows = listOf("↑", "↓", "-")

  init {
    binding = PdfViewBinding.bind(rootView)
  }

  private fun bindStdDev() {
    // A missing z-score is drawn and graded as 0.0.
    val stdDev = scoreModel.getZScore(Factor.BIO_AGE, vo) ?: 0.0
    binding.pdfView.setStdDev(stdDev)

    val labels = DexaModel.getStdGrade(appContext, stdDev, false)
    binding.titleView.text = labels.first
    binding.subtitleView.text = labels.second
  }

  private fun bindBioAgeScore() {
    // The chronological age is rounded, while the biological age is truncated by toInt for the
    // comparison. Take a real age of 40: a bioAge of 40 is equal, 29 is much younger because it is
    // below 30, 35 is younger, and 41 needs improvement.
    val realAge = vo.score.ages.roundToInt()

    val bioAge = vo.score.bioAge?.toInt()
    if (bioAge != null) {
      val textId = when {
        bioAge == realAge -> ResourceIds2.bio_age_equal
        bioAge < realAge - 10 -> ResourceIds2.bio_age_much_younger
        bioAge > realAge -> ResourceIds2.grade_needs_improvement
        else -> ResourceIds2.bio_age_younger
      }

      binding.pdfView.setValue(vo.score.bioAge!!.roundToInt().toString())
      // Only the needs-improvement label is shrunk to 12sp. The other labels keep the layout's
      // size.
      if (textId == ResourceIds2.grade_needs_improvement) {
        binding.bindingOne.valueText.textSize = 12f
      }
      binding.bindingOne.valueText.text = appContext.getText(textId)
    } else {
      binding.bindingOne.valueText.text = appContext.getText(ResourceIds2.not_available)
      binding.pdfView.setValue(appContext.getText(ResourceIds2.not_available).toString())
    }

    binding.bindingOne.unitText.text = appContext.getString(ResourceIds2.chronological_age_format, realAge)

    bindScoreRow(binding.bindingOne, Factor.BIO_AGE, vo.score.bioAge, vo.prev.bioAge)

    val seriesData = buildTrendData(Factor.BIO_AGE)
    styleTrendChart(binding.bindingTwo, seriesData)
  }

  private fun bindScoreRow(binding: ProgressBinding,
                           factor: Factor,
                           score: Double?,
                           prevScore: Double?) {
    // The caption is preset to not-available, so a null score returns with only the title and that
    // caption set. The arrow, change text and ring are left untouched.
    binding.secondaryText.text = appContext.getString(factor.getPreventiveTitle())
    binding.captionText.text = appContext.getText(ResourceIds2.not_available)

    if (score == null) return

    val newScore = score
    // Without a previous score the change is 0, which gives the "-" arrow and the unchanged
    // colour.
    val oldScore = prevScore ?: newScore

    val scoreUnit: String = appContext.getString(factor.unit).lowercase()
    // R360 is scored out of 360 and every other factor out of 100, and the ring's maximum follows
    // that scale.
    val maxProgress = if (factor == Factor.R360) 360 else 100

    val diffScore = (newScore - oldScore).roundTo(0)
    val scoreText = "${abs(diffScore.toInt())} $scoreUnit"
    // For example, a change of +3 on a factor where isStdPositive is false gives arrow index 0
    // ("↑"). The colour index becomes 1 - 0 = 1, which is chart_primary. The text shows the
    // magnitude only, as "3" followed by the unit.
    val arrowIndex = if (diffScore > 0) 0
      else if (diffScore < 0) 1 else 2
    // for factors where a lower value is better, good and bad colours swap
    val colorIndex = if (factor.isStdPositive() || arrowIndex == 2) arrowIndex else 1 - arrowIndex

    // The pair holds the arc colour first and the background second. Below, the first becomes the
    // progress colour and the second the ring's arc colour.
    val colors = progressColors(factor)

    binding.primaryText.text = gradeArrows[arrowIndex]
    binding.primaryText.setTextColor(scoreColors[colorIndex])

    binding.tertiaryText.text = scoreText

    binding.progressRing.setShadow(true)
    binding.progressRing.setProgressWithRoundCorners(true)
    binding.progressRing.setProgressColor(colors.first)
    binding.progressRing.setArcColor(colors.second)
    binding.progressRing.setMax(maxProgress)
    binding.progressRing.setProgressDisplayAndInvalidate(newScore.toInt())

    binding.captionText.text = newScore.roundToInt().toString()
  }

  private fun bindR360Score() {
    // The R360 score is converted to a percentage for the grade label, so 270 becomes 75. A
    // missing score counts as 0.
    val percent = (vo.score.r360Score ?: 0.0) * 100.0 / 360.0

    // summary
    val summaryLabelId = DialogHelper.gradeLabelRes(percent)
    if (summaryLabelId == ResourceIds2.grade_needs_improvement) {
      binding.bindingThree.valueText.textSize = 12f
    }
    binding.bindingThree.valueText.text = appContext.getString(summaryLabelId)
    binding.bindingThree.unitText.text = ""

    // score
    bindScoreRow(binding.bindingThree, Factor.R360, vo.score.r360Score, vo.prev.r360Score)

    // chart
    val seriesData = buildTrendData(Factor.R360)
    val chartBind = binding.bindingFive
    styleTrendChart(chartBind, seriesData)

    // This runs after the chart is styled and filled, and it pins the right axis top to 360, the
    // full R360 scale.
    chartBind.lineChart.axisRight.setAxisMaximum(360f)
  }

  private fun bindBodyCard(factor: Factor,
                           binding: FactorCardBinding,
                           score: Double?,
                           scanDate: Date?
  ) {
    val labelStringId = DialogHelper.gradeLabelRes(score, ResourceIds2.grade_none, true)

    binding.titleText.text = appContext.getString(factor.getPreventiveTitle())
    binding.iconView.setImageResource(factor.getIcon360())
    binding.valueText.text = DialogHelper.formatScore(score)
    binding.gradeText.text = appContext.getString(labelStringId)

    val testLabel: String = appContext.getString(factor.getScanType())
    if (scanDate != null) {
      val dateValue = DialogHelper.formatDate(scanDate, "MM/dd/yyyy")
      val dateText = appContext.getString(ResourceIds2.scan_date_format, testLabel, dateValue)
      binding.dateText.text = dateText
    } else {
      binding.dateText.text = appContext.getString(ResourceIds2.scan_no_date_format, testLabel)
    }

    // A missing score counts as 0, which greys all four cards. A score of 85 greys card97 and
    // card90 but leaves card83 and card73 in their layout colour.
    val value = score ?: 0.0
    if (value < 97) {
      binding.card97.setCardBackgroundColor(ContextCompat.getColor(appContext, ColorRes.card_inactive))
    }
    if (value < 90) {
      binding.card90.setCardBackgroundColor(ContextCompat.getColor(appContext, ColorRes.card_inactive))
    }
    if (value < 83) {
      binding.card83.setCardBackgroundColor(ContextCompat.getColor(appContext, ColorRes.card_inactive))
    }
    if (value < 73) {
      binding.card73.setCardBackgroundColor(ContextCompat.getColor(appContext, ColorRes.card_inactive))
    }
    // Without a scan date, both date cards are greyed along with the no-date text.
    if (scanDate == null) {
      binding.cardDateA.setCardBackgroundColor(ContextCompat.getColor(appContext, ColorRes.card_inactive))
      binding.cardDateB.setCardBackgroundColor(ContextCompat.getColor(appContext, ColorRes.card_inactive))
    }
  }

  private fun buildTrendData(factor: Factor): LineData {
    // The entries are sorted by x, so first and last are the earliest and latest points, which the
    // projection and average lines rely on.
    var amounts = scoreModel.getGraphEntries(factor).sortedBy { it.getX() }
    val averageWeight = scoreModel.computeFactorScore(factor, vo)
    val referenceWeight = vo.statsYou[factor.getStatKey()]?.average?.toFloat()

    // keep only the last 8 points
    val itemCount = amounts.size - 8
    if (itemCount > 0) {
      amounts = amounts.drop(itemCount)
    }

    val accentColor = ContextCompat.getColor(appContext, ColorRes.chart_primary)
    val chartItems = ArrayList<LineDataSet>()

    val weightDataSet = ChartConfigurator
      .createLineDataSet(appContext, amounts, "",
        accentColor, accentColor)
    weightDataSet.setDrawFilled(false)
    weightDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    weightDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
    weightDataSet.setCircleRadius(3f)
    weightDataSet.setCircleHoleRadius(1.5f)
    chartItems.add(weightDataSet)

    val firstX = amounts.firstOrNull()?.getX() ?: 0f
    var lastX = amounts.lastOrNull()?.getX() ?: 0f

    weightDataSet.setDrawCircles(true)
    weightDataSet.setDrawCircleHole(true)
    weightDataSet.setLineWidth(1f)

    // The dashed projection runs from the latest real point to a point 90 units later on x at the
    // computed factor score. For example, a last x of 400 ends the projection at 490.
    if (averageWeight != null) {
      lastX += 90f
      val goalColor = ContextCompat.getColor(appContext, ColorRes.chart_projection)
      val vo2Items = listOf(amounts.last(),
        GEntry(lastX, averageWeight))
      val vo2LineDataSet = ChartConfigurator
        .createLineDataSet(appContext, vo2Items, "",
          goalColor, goalColor)
      vo2LineDataSet.enableDashedLine(10f, 5f, 1f)
      vo2LineDataSet.setLineWidth(0.5f)
      vo2LineDataSet.setCircleRadius(3f)
      vo2LineDataSet.setCircleHoleRadius(1.5f)
      vo2LineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
      chartItems.add(vo2LineDataSet)
    }
    // The average line spans firstX - 0.1 to lastX + 0.1. lastX already includes the +90 when a
    // projection is drawn, so with points 100 to 400 it runs from 99.9 to 490.1.
    if (referenceWeight != null) {
      val greyItems = listOf(GEntry(firstX - 0.1f, referenceWeight),
        GEntry(lastX + 0.1f, referenceWeight))
      val greyLabel = appContext.getString(ResourceIds2.average_label)
      val greyLineDataSet = ChartConfigurator
        .createLineDataSet(appContext, greyItems, greyLabel,
          Color.DKGRAY, Color.DKGRAY, false)
      greyLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
      greyLineDataSet.setHighlightEnabled(false)
      greyLineDataSet.setLineWidth(0.5f)
      greyLineDataSet.enableDashedLine(10f, 5f, 1f)
      chartItems.add(greyLineDataSet)
    }

    return LineData(chartItems as List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>)
  }

  private fun progressColors(factor: Factor): Pair<Int, Int> {
    // These fixed colours apply to every factor except R360, which takes its own progress colours.
    var bgColor = -5317128
    var arcColor = -16079361

    if (factor == Factor.R360) {
      arcColor = factor.getProgressColor()
      bgColor = factor.getProgressBackgroundColor()
    }

    return Pair(arcColor, bgColor)
  }

  private fun styleTrendChart(cardBinding: ChartCardBinding2, data: LineData) {
    val chart = cardBinding.lineChart
    val titleView = cardBinding.textView1
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    ChartConfigurator.styleLineChart(chart, null, LayoutIds.chart_marker)

    val bottomAxis = chart.xAxis
    bottomAxis.setDrawLabels(true)
    val rightAxis = chart.axisRight
    val bottomLegend = chart.legend
    bottomLegend.setDrawInside(true)

    rightAxis.setTextSize(6f)
    val topAxis = chart.axisLeft
    // The left axis is hidden, and buildTrendData puts every data set on the right axis so the
    // lines plot against the visible scale.
    topAxis.setEnabled(false)
    rightAxis.setEnabled(true)
    rightAxis.setLabelCount(3, true)

    chart.setExtraLeftOffset(10f)
    chart.setExtraBottomOffset(4f)
    chart.setExtraTopOffset(8f)
    bottomAxis.setValueFormatter(MonthYearAxisFormatter())
    bottomAxis.setTextSize(7f)

    rightAxis.setXOffset(6f)
    rightAxis.setSpaceTop(8f)
    rightAxis.setCenterAxisLabels(true)
    bottomAxis.setLabelCount(5, true)

    chart.data = data
    chart.minOffset = 0f
    // The view is scrolled so the latest x value, including any projection end, is in view.
    chart.moveViewToX(data.getXMax())
  }

  fun bind(vo: HomeData) {
    // vo is lateinit, so it must be assigned here before any section helper reads it.
    this.vo = vo

    bindR360Score()

    bindBioAgeScore()

    bindStdDev()

    val vo2 = vo.score.vo2
    val vo2Date = vo2?.parsedDate

    // The body score and CMS cards use the main score's date. The fitness card uses the vo2 date,
    // which is null when vo2 is absent and then leads to the no-date text and greyed date cards.
    bindBodyCard(Factor.BODY_SCORE, binding.bindingSix, vo.score.bodyScore, ValueUtils.parseDate(vo.score.date))
    bindBodyCard(Factor.CMS, binding.bindingSeven, vo.score.cmsScore, ValueUtils.parseDate(vo.score.date))
    bindBodyCard(Factor.FITNESS, binding.bindingEight, vo.score.fitnessScore, vo2Date)
  }
}
