/*
 * Renders a report into a PDF of fixed-size pages: a first page drawn by renderPage, an RMR and
 * RER comparison page, and a resting heart rate and energy page. Each page is a data-bound layout
 * inflated off-screen, measured, laid out and drawn onto the page canvas. The date and
 * previousDate fields are the shared state that the page methods pass to the Repository, so
 * generatePdf or updateDates sets them before each build. generatePdf builds synchronously;
 * updateDates pushes to the subject, and the Observable from getDisposable builds one file per
 * push for each subscriber.
 */
package app.energy

import com.github.mikephil.charting.components.LimitLine
import rx.Observable
import rx.subjects.PublishSubject
import app.chart.ChartConfigurator
import app.chart.DimensUtils
import app.chart.capitalizeFirst
import app.body.score.BodyTargetCalculator
import app.body.score.bindFactor
import app.report2.addLimitLine
import app.report2.applyBranding
import app.report2.recolorTextViews
import app.report2.renderPage
import app.report2.applyValueStyle
import app.report2.saveDocument
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.BellChartBinding
import app.ui.binding.ChartDetailBinding3
import app.ui.binding.StatSummaryBinding
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.Branding
import com.obranor.core.models.DexaModel
import com.obranor.core.models.getGenderInt
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor
import android.content.Context
import android.graphics.pdf.PdfDocument
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Owns no view hierarchy of its own; every build inflates fresh bindings from context, so layouts
 * are never reused between files.
 */
class PdfReportGenerator(
    private val context: Context,
    private val pdfName: String,
    private val director: Repository,
    private val branding: Branding?
) {

    /**
     * Supplies the current user whose sex and age feed the heart rate deviation on the RMR page.
     */
    private val sessionManager = SessionManager(context)

    private val nativeManager = NativeManager()

    /**
     * Page size is converted from dp to pixels once; the same pixel values size both the
     * PdfDocument pages and the exact measure specs, so each root view fills its page.
     */
    private val pageHeight = DimensUtils.dpToPx(744).toInt()
    private val pageWidth = DimensUtils.dpToPx(575).toInt()
    private val heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
    private val widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)

    /**
     * A PublishSubject does not replay, so pushes made while nothing subscribes to getDisposable
     * produce no file.
     */
    private val subject = PublishSubject.create<Int>()
    /**
     * Both dates start as the construction time and are overwritten by updateDates or generatePdf
     * before a build.
     */
    private var date: Date = Date()
    private var previousDate: Date = Date()
    // Each emission of the subject builds a new PDF file
    private val disposable = subject.map {
        // An exception thrown here reaches the subscriber as onError and ends that subscriber's
        // stream, so later updateDates calls build nothing for it.
        createPdfFile()
    }

    /**
     * Draws page number 2; when the Repository has no RMR record for date it returns before
     * startPage, so the document simply lacks this page.
     */
    private fun drawComparePage(pdfDocument: PdfDocument) {
        val compareInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 2).create()
        val rmr = director.rmrFor(date) ?: return
        val binding = ChartDetailBinding3.inflate(LayoutInflater.from(context))
        val data = director.chartData()
        branding?.image?.let {
            binding.firstImage.setImageBitmap(it)
        }
        binding.topSection.unitText.text = context.getText(ResourceIds2.rmr_caption)
        binding.root.applyBranding(branding)
        binding.root.recolorTextViews(branding?.color)
        // A missing REE mean is shown as 0 on the progress label.
        val reeMean: Number = rmr.reeMean ?: 0.0f
        val rmrAngle = rmr.getRMRAngle()
        val labelRes = director.rmrIndex(rmrAngle)
        val range = director.stdRange(rmr.date)
        binding.topSection.leftIcon.visibility = View.GONE
        binding.topSection.rightIcon.visibility = View.GONE
        binding.topSection.captionText.visibility = View.GONE
        binding.topSection.apply {
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f)
            maxText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f)
            unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f)
            minText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f)
            minText.text = DimensUtils.formatDigits(range.first)
            maxText.text = DimensUtils.formatDigits(range.second)
            progressBar.apply {
                setProgressWithRoundCorners(true)
                setProgressColor(Factor.RMR.getProgressColor())
                setProgressBackgroundColor(Factor.RMR.getProgressBackgroundColor())
                setProgress(rmrAngle.toFloat())
                setProgressLabel(DimensUtils.formatDigits(reeMean))
                setSubLabel(this@PdfReportGenerator.context.getString(labelRes))
            }
        }
        binding.chart.apply {
            ChartConfigurator.styles.styleLineChart(this)
            xAxis.setEnabled(false)
            // Requires chartData to have a non-empty first group; first() throws on an empty list.
            val model = data.first().first()
            model.applyValueStyle(this@PdfReportGenerator.context)
            ChartHelper.drawChart(this, model)
            axisLeft.setLabelCount(3, true)
        }
        bindRerComparison(binding.bottomSection, rmr.rer ?: 0.0)
        binding.secondChart.apply {
            ChartConfigurator.styles.styleLineChart(this)
            xAxis.setEnabled(false)
            // The 1.0 and 0.7 limit lines match the bounds that bindRerComparison uses to place
            // the RER between its two labels.
            addLimitLine(1.0f, this@PdfReportGenerator.context.getString(ResourceIds2.rer_max_label), LimitLine.LimitLabelPosition.RIGHT_BOTTOM, ColorRes.limit_line_high)
            addLimitLine(0.7f, this@PdfReportGenerator.context.getString(ResourceIds2.rer_low_label), LimitLine.LimitLabelPosition.RIGHT_TOP, ColorRes.limit_line_low)
            // Requires at least three groups in chartData, read by index.
            val model = data[2].first()
            model.applyValueStyle(this@PdfReportGenerator.context)
            ChartHelper.drawChart(this, model, true)
            axisLeft.setLabelCount(3, true)
        }
        val page = pdfDocument.startPage(compareInfo)
        // The off-screen view has no parent, so it gets no size until measured and laid out
        // explicitly; drawing before these two calls would paint nothing.
        binding.root.measure(widthSpec, heightSpec)
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
        binding.root.draw(page.canvas)
        pdfDocument.finishPage(page)
    }

    /**
     * Draws page number 3 and, like the compare page, returns without a page when no RMR record
     * exists for date.
     */
    private fun drawRmrPage(pdfDocument: PdfDocument) {
        val rmrInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 3).create()
        val currentData = director.rmrFor(date) ?:return
        val binding = BellChartBinding.inflate(LayoutInflater.from(context))
        val allData = director.chartData()
        branding?.image?.let {
            binding.firstImage.setImageBitmap(it)
        }
        binding.root.applyBranding(branding)
        binding.root.recolorTextViews(branding?.color)
        val rhr = currentData.meanHr ?: 0.0
        val scoreData = ScoreData().apply { rmrData = currentData }
        val bodyTargetCalculator = BodyTargetCalculator(context, 0, 0, scoreData)
        bodyTargetCalculator.bindFactor(context, binding.vRHRSlider, Factor.RHR, bodyTargetCalculator.getScoreData().hearthRate, true)
        val bpmUnit = context.getString(ResourceIds2.heart_rate_unit)
        binding.footerSection.labelOne.text = context.getString(ResourceIds2.rhr_change_title).uppercase(Locale.ROOT)
        // With no record for previousDate the previous value is 0, so the change label shows the
        // full current rate, e.g. 62 minus 0 gives 62.
        val previousData = director.rmrFor(previousDate)
        val previousValue = previousData?.meanHr ?: 0.0
        binding.footerSection.labelTwo.text = bodyTargetCalculator.formatValue(rhr - previousValue, bpmUnit)
        // A missing sex, age or heart rate is passed as 0.
        val user = sessionManager.getUser()
        // Age is truncated by toInt, so 34.9 is passed as 34.
        val rhrStdDev = nativeManager.getRhrStdDev(user?.getGenderInt() ?: 0, (user?.age ?: 0.0).toInt(), currentData.meanHr ?: 0.0)
        binding.bellView.setStdDev(rhrStdDev)
        val (primaryLabel, secondaryLabel) = DexaModel.getStdGrade(context, rhrStdDev, false)
        binding.valueLabel.text = primaryLabel
        binding.firstLabel.text = secondaryLabel
        binding.chart.apply {
            ChartConfigurator.styles.styleLineChart(this)
            xAxis.setEnabled(false)
            description.setText("")
            // Requires chartData to have at least two groups.
            val model = allData[1].first()
            model.applyValueStyle(this@PdfReportGenerator.context)
            ChartHelper.drawChart(this, model)
            legend.setEnabled(false)
            axisLeft.setLabelCount(3, true)
        }
        // A missing REE mean passes 0, for which buildRanges floors every range bound to 1200.
        bindTdeeTable(currentData.reeMean ?: 0.0, binding)
        val page = pdfDocument.startPage(rmrInfo)
        binding.root.measure(widthSpec, heightSpec)
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
        binding.root.draw(page.canvas)
        pdfDocument.finishPage(page)
    }

    /**
     * Writes the first page, then pages 2 and 3, then saves; a null from saveDocument becomes an
     * IOException carrying pdfName, and the finally block closes the document on success and on
     * every failure.
     */
    private fun createPdfFile(): File {
        val pdf = PdfDocument()
        try {
            pdf.renderPage(context, pageWidth, pageHeight, widthSpec, heightSpec, date, director.userInfo(), director.summaryInfo(), branding)
            drawComparePage(pdf)
            drawRmrPage(pdf)
            return pdf.saveDocument(context, pdfName) ?: throw IOException(pdfName)
        } finally {
            pdf.close()
        }
    }

    /**
     * For an RER above 0.84 the optimal and sub-optimal labels swap between the low and high slots
     * of the comparison text.
     */
    private fun bindRerComparison(binding: StatSummaryBinding, rer: Double) {
        binding.icon.setImageResource(CardDrawables.ic_rer)
        binding.label2.text = DimensUtils.formatDigits(rer)
        val subOptimalLabel = context.getString(ResourceIds2.rer_high_label).lowercase(Locale.ROOT)
        val optimalLabel = context.getString(ResourceIds2.rer_low_label).lowercase(Locale.ROOT)
        val lowRange = if (rer > 0.84) {
            subOptimalLabel
        } else {
            optimalLabel
        }
        val highRange = if (rer > 0.84) {
            optimalLabel
        } else {
            subOptimalLabel
        }
        // Position of the RER between 0.7 and 1.0, clamped to 0..1
        val ratio = min(1.0, max(rer - 0.7f.toDouble(), 0.0) / (1.0 - 0.7f.toDouble()))
        val inverseRatio = 1.0 - ratio
        binding.label4.text = optimalLabel.capitalizeFirst()
        binding.label7.text = subOptimalLabel.capitalizeFirst()
        // Any RER from 0.84 to 0.86 inclusive, such as 0.85, shows the balanced text instead of
        // the comparison.
        binding.label3.text = if (rer !in 0.84..0.86) {
            context.getString(ResourceIds2.rer_comparison_text, lowRange, highRange)
        } else {
            context.getString(ResourceIds2.rer_balanced_text)
        }
        binding.label5.text = DimensUtils.formatWithUnit(inverseRatio * 100.0, "%")
        binding.label6.text = DimensUtils.formatWithUnit(ratio * 100.0, "%")
        val layoutParams = binding.divider.layoutParams as ConstraintLayout.LayoutParams
        // The bias slides the divider between its constraints in proportion to ratio;
        // requestLayout makes the changed params take effect.
        layoutParams.horizontalBias = ratio.toFloat()
        binding.divider.requestLayout()
    }

    /**
     * Fills the header, the five titled sections and one buildRanges row per section, matched by
     * index, so buildRanges must return at least five rows.
     */
    private fun bindTdeeTable(tdee: Double, binding: BellChartBinding) {
        setTripleText(binding.headerSection.root, "Fat Loss", "TDEE", "Lean Gain")
        setTitleAndSubtitle(binding.sectionA.root, ResourceIds2.tdee_level1_title, ResourceIds2.tdee_level1_subtitle)
        setTitleAndSubtitle(binding.sectionB.root, ResourceIds2.tdee_level2_title, ResourceIds2.tdee_level2_subtitle)
        setTitleAndSubtitle(binding.sectionC.root, ResourceIds2.tdee_level3_title, ResourceIds2.tdee_level3_subtitle)
        setTitleAndSubtitle(binding.sectionD.root, ResourceIds2.tdee_level4_title, ResourceIds2.tdee_level4_subtitle)
        setTitleAndSubtitle(binding.sectionE.root, ResourceIds2.tdee_level5_title, ResourceIds2.tdee_level5_subtitle)
        val rows = buildRanges(tdee)
        for ((index, section) in listOf(binding.sectionA, binding.sectionB, binding.sectionC, binding.sectionD, binding.sectionE).withIndex()) {
            val (fat, tot, lean) = rows[index]
            setRowText(section.root, fat, tot, lean)
        }
    }

    /**
     * Writes the three column texts into the views found by id under the given root.
     */
    private fun setTripleText(view: View, s1: String, s2: String, s3: String) {
        view.findViewById<TextView>(ResourceIds.tv_fat_loss).text = s1
        view.findViewById<TextView>(ResourceIds.tv_tdee).text = s2
        view.findViewById<TextView>(ResourceIds.tv_lean_gain).text = s3
    }

    /**
     * Resolves each string through the context of the view it is written to.
     */
    private fun setTitleAndSubtitle(view: View, titleRes: Int, subtitleRes: Int) {
        val titleView = view.findViewById<TextView>(ResourceIds.tv_title)
        titleView.text = titleView.context.resources.getString(titleRes)
        val subtitleView = view.findViewById<TextView>(ResourceIds.tv_subtitle)
        subtitleView.text = subtitleView.context.resources.getString(subtitleRes)
    }

    private fun setRowText(view: View, left: String, middle: String, right: String) {
        view.findViewById<TextView>(ResourceIds.tv_fat_loss).text = left
        view.findViewById<TextView>(ResourceIds.tv_tdee).text = middle
        view.findViewById<TextView>(ResourceIds.tv_lean_gain).text = right
    }

    /**
     * Triggers an asynchronous build through the subject; the pushed 0 is ignored by the map.
     */
    fun updateDates(date: Date, prev: Date) {
        this.date = date
        previousDate = prev
        subject.onNext(0)
    }

    /**
     * Builds on the caller's thread and propagates any exception from createPdfFile, including the
     * IOException for a failed save.
     */
    fun generatePdf(date: Date, prev: Date): File {
        this.date = date
        previousDate = prev
        return createPdfFile()
    }

    /**
     * Returns the mapped stream; a file is produced only while it is subscribed.
     */
    fun getDisposable(): Observable<File> {
        return disposable
    }

    companion object HeartRateZones {
        // Each row: fat-loss range, maintenance value and lean-gain range, each bound floored at 1200
        fun buildRanges(ree: Double): List<Triple<String, String, String>> {
            // Reads five leanFactors values by index, so that list must hold at least five.
            return (0..4).map { index ->
                val factor = Repository.leanFactors.values[index].toDouble()
                // Example: REE 1800 and factor 1.2 give baseline 2160; lowStart 1160 floors to
                // 1200, lowEnd is 1660, so the row is "1200-1660", "2160", "2410-2660".
                val baseline = factor * ree
                val lowStart = baseline - 1000.0
                val low1 = (if (lowStart > 1200.0) lowStart else 1200.0).roundToInt()
                val lowEnd = baseline - 500.0
                val high1 = (if (lowEnd > 1200.0) lowEnd else 1200.0).roundToInt()
                val high2 = max(500 + baseline, 1200.0).roundToInt()
                Triple(
                    "$low1-${high1}", baseline.roundToInt().toString(), "${max(baseline + 250, 1200.0).roundToInt()}-$high2", )
            }
        }
    }
}
