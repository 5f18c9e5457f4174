/*
 * Builds a multi-page PDF report from a user's factor summaries, per-factor trend data, scan image
 * paths and standard deviations. generatePdf first turns the raw inputs into plain page models in
 * buildPageModels: a ReportData for the results page and a FactorPair for the comparison page.
 * buildPdf then chains pages onto a PdfDocument2, each with a callback that binds the inflated
 * layout. Only the first two pages carry report data; the rest are filled from formatted string
 * resources. Both data pages draw their line charts through bindGraphView and configureChart.
 */
package app.preventative

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.getHtmlString
import app.data.genderOrDefault
import app.data.stringOrDefault
import app.pdf.PdfDocument2
import app.resources2.R
import app.ui.binding.MethodologyPageBinding
import app.ui.binding.NotesPageBinding
import app.ui.binding.PdfFaqSectionBinding
import app.ui.binding.PdfReportPageBinding
import app.ui.binding.PdfSectionsBinding
import app.ui.binding.SummaryPageBinding
import com.obranor.core.models.LocationModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getIcon
import com.obranor.core.models.view.getPreventiveTitle
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor
import com.obranor.ui.common.RangeLabelFormatter
import com.obranor.ui.pdf.views.PdfProgressWithDataView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import home.HomeViewModel.PreventiveSummary as FactorSummary
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Holds no fields, so every call builds its models and views from its arguments alone.
 */
class ReportPdfBuilder() {

    /**
     * Throws IllegalArgumentException, through requireNotNull in buildPageModels, when
     * stdDevByFactor or graphsByFactor has no entry for CAD, T2D or BIO_AGE.
     */
    fun generatePdf(
        context: Context,
        user: UserModel,
        runSummaryDate: String?,
        summaries: List<FactorSummary?>,
        graphsByFactor: Map<Factor, LineData>,
        location: LocationModel,
        scanImages: List<String?>,
        stdDevByFactor: Map<Factor, Number>
    ): File {

        // The first value feeds the results page and the second feeds the comparison page.
        val (reportData, factorPair) = buildPageModels(
            context, user, runSummaryDate, location,
            summaries, graphsByFactor, scanImages, stdDevByFactor
        )

        // scanImages is passed again because the results page decodes the image files itself; the
        // page models keep only the filtered path list.
        return buildPdf(context, scanImages, reportData, factorPair)
    }

    private fun buildPdf(
        context: Context,
        imagePaths: List<String?>,
        reportData: ReportData,
        factorPair: FactorPair
    ): File =
        PdfDocument2()
            .addPage(context, R.layout.resultsPage) {
                // Inside each addPage block, this@addPage is the inflated page View. The builder
                // is passed explicitly so the binding functions can reach bindGraphView.
                bindResultsPage(reportData, imagePaths, this@ReportPdfBuilder, this@addPage)
            }
            .addPage(context, R.layout.comparisonPage) {
                bindComparisonPage(factorPair, this@ReportPdfBuilder, this@addPage)
            }
            .addPage(context, R.layout.pdf_faq_section_data) {
                // The static pages below take only the context and the page view, since their
                // content comes entirely from HTML string resources.
                bindIntroPage(context, this)
            }
            .addPage(context, R.layout.pdf_summary_page_data) {
                bindSummaryPage(context, this)
            }
            .addPage(context, R.layout.pdf_notes_page_data) {
                bindNotesPage(context, this)
            }
            .withPageLayout(context, R.layout.pageTemplate)
            .addPage(context, R.layout.pdf_methodology_page_data) {
                bindMethodologyPage(context, this)
            }
            .addPage(context, R.layout.pdf_empty_page) {}
            .build(context, "DxReport.pdf")

    /**
     * Walks each view/data pair in order, and an empty list leaves every view untouched. The
     * integer-like progress is converted to Float because the progress bar takes a float value.
     */
    private fun bindProgressViews(pairs: List<Pair<PdfProgressWithDataView, TopicProgress>>) {
        for ((view, data) in pairs) {
            view.title = data.title
            view.label1 = data.label1
            view.label2 = data.label2
            view.progressBar.run {
                setProgress(data.progress.toFloat())
                setIcon(data.icon)
                setProgressColor(data.progressColor)
                setProgressBackgroundColor(data.progressBackgroundColor)
            }
        }
    }

    /**
     * Fills only the first FAQ entry of the section layout, with the intro text rendered from an
     * HTML string resource.
     */
    private fun bindIntroPage(context: Context, page: View) {
        val binding = PdfFaqSectionBinding.bind(page)

        binding.firstFaq.setFormattedDescText(context.getHtmlString(R.string.report_intro))
    }

    /**
     * The summary page has three text slots, filled in head, mid and foot order from their own
     * resources.
     */
    private fun bindSummaryPage(context: Context, page: View) {
        val binding = SummaryPageBinding.bind(page)

        binding.paragraph1.setFormattedParagraph(context.getHtmlString(R.string.report_summary_head))
        binding.descriptionText.setFormattedDescText(context.getHtmlString(R.string.report_summary_mid))
        binding.paragraph2.setFormattedParagraph(context.getHtmlString(R.string.report_summary_foot))
    }

    private fun bindNotesPage(context: Context, page: View) {
        val binding = NotesPageBinding.bind(page)

        binding.paragraph.setFormattedParagraph(context.getHtmlString(R.string.report_notes))
    }

    private fun bindMethodologyPage(context: Context, page: View) {
        val binding = MethodologyPageBinding.bind(page)

        binding.paragraph1.setFormattedParagraph(context.getHtmlString(R.string.report_methodology_head))
        binding.paragraph2.setFormattedParagraph(context.getHtmlString(R.string.report_methodology_foot))
    }

    /**
     * Binds the first page: user card, overview header, up to three scan images, six overview
     * progress bars, and the CAD detail card with its graph, bell curve and summary.
     */
    private fun bindResultsPage(
        reportData: ReportData,
        imagePaths: List<String?>,
        builder: ReportPdfBuilder,
        page: View
    ) {
        val binding = PdfReportPageBinding.bind(page)

        // User data
        binding.userDataCard.setData(reportData.user)

        // Title
        val overviewData = reportData.overview
        // The overview header shows the title string and overviewIcon that buildPageModels placed
        // in OverviewData.
        binding.firstSectionTitle.title = overviewData.title.title
        binding.firstSectionTitle.setIcon(overviewData.title.icon)

        // Images
        for ((view, pic) in listOf(binding.firstImageView, binding.secondImageView, binding.thirdImageView)
            .zip(imagePaths)) {

            // zip stops at the shorter list, so only the first three paths are used and surplus
            // image views keep their layout content. A null path sets a null bitmap, and
            // BitmapFactory.decodeFile also returns null for a file it cannot decode.
            view.setImageBitmap(pic?.let { BitmapFactory.decodeFile(pic) })
        }

        // Images > Progress bars
        bindProgressViews(
            listOf(
                binding.secondProgressView to overviewData.cadRiskProgress,
                binding.firstSectionProgressView to overviewData.t2dRiskProgress,
                binding.secondSectionProgressView to overviewData.longevityScoreRiskProgress,
                binding.firstProgressView to overviewData.bodyCompositionRiskProgress,
                binding.thirdProgressView to overviewData.cardioFitnessRiskProgress,
                binding.thirdSectionProgressView to overviewData.metabolismFitnessRiskProgress
            )
        )

        // --- Card

        // Card > Title
        val topicDetail = reportData.cadDetail
        // The detail card always shows CAD. Its graph is bound by passing the whole page, so
        // bindGraphView searches the page's entire hierarchy for graphTitle and graphChart.
        binding.titleView.title = topicDetail.title.title
        binding.titleView.setIcon(topicDetail.title.icon)

        // Card > Progress bar
        bindProgressViews(
            listOf(
                binding.firstSectionProgressCard.getCard() to topicDetail.riskProgress
            )
        )

        // Card > Graph
        builder.bindGraphView(page, topicDetail.trend, topicDetail.factor)

        // Card > Bell curve
        binding.firstSectionBellCard.run {
            title = topicDetail.stdDevCard.title
            bindGrade(topicDetail.stdDevCard.stdDev, topicDetail.factor)
        }

        // Card > Summary
        binding.firstSectionSummaryCard.title = topicDetail.summary.title
        binding.firstSectionSummaryCard.description = topicDetail.summary.description
    }

    /**
     * FactorPair.second, the bio-age detail, fills the "second section" views and the first graph.
     * FactorPair.first, the T2D detail, fills the "third section" views and the second graph.
     */
    private fun bindComparisonPage(
        factorPair: FactorPair,
        builder: ReportPdfBuilder,
        page: View
    ) {
        val binding = PdfSectionsBinding.bind(page)

        // --- Section 1

        // Section 1 > Title
        val bioAgeDetail = factorPair.second
        binding.secondSectionTitle.title = bioAgeDetail.title.title
        binding.secondSectionTitle.setIcon(bioAgeDetail.title.icon)

        // Section 1 > Progress bar
        bindProgressViews(
            listOf(binding.secondSectionProgressCard.getCard() to bioAgeDetail.riskProgress)
        )

        // Section 1 > Graph
        val graphViewPrimary = page.findViewById<View>(R.id.firstGraphView)
        // The graph lookup is scoped to the container found by id, so each section binds its own
        // graphTitle and graphChart. The layout must contain R.id.firstGraphView, because a
        // missing view would reach a non-null parameter.
        builder.bindGraphView(graphViewPrimary, bioAgeDetail.trend, bioAgeDetail.factor)

        // Section 1 > Bell curve
        binding.secondSectionBellCard.run {
            title = bioAgeDetail.stdDevCard.title
            bindGrade(bioAgeDetail.stdDevCard.stdDev, bioAgeDetail.factor)
        }

        // Section 1 > Summary
        binding.secondSectionSummaryCard.title = bioAgeDetail.summary.title
        binding.secondSectionSummaryCard.description = bioAgeDetail.summary.description

        // --- Section 2

        // Section 2 > Title
        val t2dDetail = factorPair.first
        // The T2D detail is bound second, into the views named third, below the bio-age section.
        binding.thirdSectionTitle.title = t2dDetail.title.title
        binding.thirdSectionTitle.setIcon(t2dDetail.title.icon)

        // Section 2 > Progress bar
        bindProgressViews(
            listOf(binding.thirdSectionProgressCard.getCard() to t2dDetail.riskProgress)
        )

        // Section 2 > Graph
        val graphViewSecondary = page.findViewById<View>(R.id.secondGraphView)
        builder.bindGraphView(graphViewSecondary, t2dDetail.trend, t2dDetail.factor)

        // Section 2 > Bell curve
        binding.thirdSectionBellCard.run {
            title = t2dDetail.stdDevCard.title
            bindGrade(t2dDetail.stdDevCard.stdDev, t2dDetail.factor)
        }

        // Section 2 > Summary
        binding.thirdSectionSummaryCard.title = t2dDetail.summary.title
        binding.thirdSectionSummaryCard.description = t2dDetail.summary.description
    }

    // ------------------------------
    // --- UI data building logic ---
    // ------------------------------

    private fun buildPageModels(
        context: Context,
        user: UserModel?,
        runSummaryDate: String?,
        location: LocationModel?,
        factorSummaries: List<FactorSummary?>,
        graphData: Map<Factor, LineData>,
        imagePaths: List<String?>,
        stdDevCache: Map<Factor, Number>
    ): Pair<ReportData, FactorPair> {
        // -- User data
        val userData = UserData(
            name = stringOrDefault(user?.name),
            gender = genderOrDefault(user?.gender),
            studyDate = runSummaryDate.orEmpty(),
            dob = user?.date?.let { DialogHelper.formatDate(it, "MM/dd/yyyy") }.orEmpty(),
            referringPhysician = "",
            facility = stringOrDefault(location?.name)
        )

        // -- Translate factor summaries
        val cadItem = factorSummaries.firstOrNull { it?.type == Factor.CAD }
            ?.toFactorItem(context)
            ?: TopicProgress.create(Factor.CAD, context.getString(R.string.overview_topic_apoe) + "*")
        // Each topic takes the first summary of matching type; null entries never match, and later
        // duplicates are ignored. When there is no match, TopicProgress.create builds a fallback
        // whose title is the topic string plus "*".
        val t2dItem = factorSummaries.firstOrNull { it?.type == Factor.T2D }
            ?.toFactorItem(context)
            ?: TopicProgress.create(Factor.T2D, context.getString(R.string.overview_topic_diabetes) + "*")
        val bioAgeItem = factorSummaries.firstOrNull { it?.type == Factor.BIO_AGE }
            ?.toFactorItem(context)
            ?: TopicProgress.create(Factor.BIO_AGE, context.getString(R.string.title_show_experimental_results) + "*")

        // The body-score title is replaced with the overview string whether it comes from a
        // summary or the fallback, and this fallback gets no "*".
        val bodyScoreItem = factorSummaries.firstOrNull { it?.type == Factor.BODY_SCORE }
            ?.toFactorItem(context)
            ?.copy(title = context.getString(R.string.overview_topic_body_score))
            ?: TopicProgress.create(Factor.BODY_SCORE, context.getString(R.string.overview_topic_body_score))

        // A matched VO2max summary also gets label2 set to the factor's unit string. The fallback
        // sets only the title, so it shows no unit label.
        val vo2maxItem = factorSummaries.firstOrNull { it?.type == Factor.VO2MAX }
            ?.toFactorItem(context)
            ?.copy(
                title = context.getString(R.string.overview_topic_vo2max),
                label2 = context.getString(Factor.VO2MAX.unit)
            )
            ?: TopicProgress.create(Factor.VO2MAX, context.getString(R.string.overview_topic_vo2max))

        // Same pattern as VO2max for metabolism (RMR): title and unit label are overridden only
        // when a summary exists.
        val metabolismItem = factorSummaries.firstOrNull { it?.type == Factor.RMR }
            ?.toFactorItem(context)
            ?.copy(
                title = context.getString(R.string.overview_topic_metabolism),
                label2 = context.getString(Factor.RMR.unit)
            )
            ?: TopicProgress.create(Factor.RMR, context.getString(R.string.overview_topic_metabolism))

        // -- (Std. Dev.) Bell curve
        val chartBellTitle = context.getString(R.string.title_chart_bell_curve)
        // These two titles are shared by every topic's bell card and trend card. bellTrendTitle is
        // the graph title used in each TrendCard.
        val bellTrendTitle = context.getString(R.string.title_show_graph)
        // Each Number is widened to Double whatever its runtime type. A missing key throws
        // IllegalArgumentException, and the graphData lookups in the three details below fail the
        // same way.
        val stdDevCad = requireNotNull(stdDevCache[Factor.CAD]).toDouble()
        val stdDevTd2 = requireNotNull(stdDevCache[Factor.T2D]).toDouble()
        val stdDevBioAge = requireNotNull(stdDevCache[Factor.BIO_AGE]).toDouble()

        // -- Overview
        val overviewData = OverviewData(
            title = Title(
                context.getString(R.string.title_show_preventative_tests),
                R.drawable.overviewIcon
            ),
            images = imagePaths.filterNotNull(),
            cadRiskProgress = cadItem,
            t2dRiskProgress = t2dItem,
            longevityScoreRiskProgress = bioAgeItem,
            bodyCompositionRiskProgress = bodyScoreItem,
            cardioFitnessRiskProgress = vo2maxItem,
            metabolismFitnessRiskProgress = metabolismItem,
        )

        // -- CAD detail (content + UI)
        val cadDetail = TopicDetail(
            factor = Factor.CAD,
            title = Title(
                context.getString(Factor.CAD.getPreventiveTitle()),
                R.drawable.cadIcon
            ),
            riskProgress = cadItem,
            stdDevCard = BellCard(chartBellTitle, stdDevCad),
            trend = TrendCard(bellTrendTitle, requireNotNull(graphData[Factor.CAD])),
            summary = SummaryCard(
                context.getString(R.string.card_title_summary_ta),
                context.getString(R.string.card_body_summary_ta),
            )
        )

        // -- T2D detail (content + UI)
        val td2Detail = TopicDetail(
            factor = Factor.T2D,
            title = Title(
                context.getString(R.string.title_show_diabetes_detail),
                R.drawable.t2dIcon
            ),
            riskProgress = t2dItem,
            stdDevCard = BellCard(chartBellTitle, stdDevTd2),
            trend = TrendCard(bellTrendTitle, requireNotNull(graphData[Factor.T2D])),
            summary = SummaryCard(
                context.getString(R.string.card_title_diabetes_summary),
                context.getString(R.string.card_body_diabetes_summary) + "\n\n" +
                        context.getString(R.string.additional_note_with_factors),
            )
        )

        // -- Bio Age detail (content + UI)
        val bioAgeDetail = TopicDetail(
            factor = Factor.BIO_AGE,
            title = Title(
                context.getString(R.string.title_show_experimental_results),
                R.drawable.bioAgeIcon
            ),
            riskProgress = bioAgeItem,
            stdDevCard = BellCard(chartBellTitle, stdDevBioAge),
            trend = TrendCard(bellTrendTitle, requireNotNull(graphData[Factor.BIO_AGE])),
            summary = SummaryCard(
                context.getString(R.string.card_title_experimental_summary),
                context.getString(R.string.card_body_experimental_summary)
            )
        )

        // -- Report
        val reportData = ReportData(
            user = userData,
            overview = overviewData,
            cadDetail = cadDetail
        )

        // -- Factor Pair
        val factorPair = FactorPair(
            first = td2Detail,
            second = bioAgeDetail
        )

        // Only the CAD detail goes into ReportData for the first page. The T2D and bio-age details
        // are paired for the comparison page, T2D as first and bio-age as second.
        return reportData to factorPair
    }

    /**
     * Applies the shared base style first, then overrides axes. CAD and T2D get a fixed -5 to 105
     * scale with dashed reference lines; every other factor gets dashed grid lines and a y range
     * padded around its data.
     */
    private fun configureChart(chart: LineChart, factor: Factor, data: LineData) {
        ChartConfigurator.styleLineChart(chart, null, R.layout.lineChartStyle)

        // X labels are hidden, so the trend shows only its shape along x.
        chart.xAxis.setDrawLabels(false)
        chart.legend.isWordWrapEnabled = true

        // Existing limit lines are cleared first, so configuring the same chart twice does not
        // stack duplicate reference lines.
        chart.axisLeft.removeAllLimitLines()
        chart.axisLeft.textSize = 6f
        chart.axisRight.textSize = 6f

        // CAD and T2D are the two factors given the fixed percentage-style scale; every other
        // factor falls to the else branch.
        if (factor == Factor.CAD || factor == Factor.T2D) {
            chart.axisLeft.addLimitLine(createLimitLine(10f))
            chart.axisLeft.addLimitLine(createLimitLine(20f))
            chart.axisLeft.addLimitLine(createLimitLine(80f))
            chart.axisLeft.addLimitLine(createLimitLine(100f))
            chart.axisLeft.setValueFormatter(chart.context?.let { RangeLabelFormatter(it) })
            // Forcing 11 labels on the fixed -5 to 105 range spaces them 11 apart: -5, 6, 17, 28,
            // 39, 50, 61, 72, 83, 94, 105.
            chart.axisLeft.setLabelCount(11, true)

            chart.axisRight.isEnabled = true
            chart.axisRight.setDrawLabels(true)
            chart.axisRight.setDrawAxisLine(false)
        } else {
            // Non-CAD and non-T2D factors show left-axis grid lines dashed 10 on, 10 off, with
            // phase 5, and about three unforced labels.
            chart.axisLeft.setDrawGridLines(true)
            chart.axisLeft.gridLineWidth = 1f
            chart.axisLeft.gridColor = Color.LTGRAY
            chart.axisLeft.setLabelCount(3)

            chart.axisLeft.enableGridDashedLine(10f, 10f, 5f)
        }

        // The data must be set before the lines below read xMin, xMax, yMin and yMax from
        // chart.data.
        chart.data = data
        // Ensure axis min matches series start/end
        chart.xAxis.axisMinimum = chart.data.xMin
        chart.xAxis.axisMaximum = chart.data.xMax
        // Cap the visible x range at 1095, but keep it at least as wide as about nine entries
        val cols = data.entryCount / 9
        // With fewer than 9 entries, cols is 0 and no visible-range cap is applied, which also
        // avoids dividing by zero. For example, 90 entries over an x span of 3650 give cols 10 and
        // a column width of 365, so the cap is max(1095, 365) = 1095. With 18 entries over the
        // same span, cols is 2 and the cap becomes 1825.
        if (cols > 0) {
            val columnInMilli = (data.xMax - data.xMin) / cols.toFloat()
            val maxRangeInMilli = min(365f * 3f, data.xMax - data.xMin)
            chart.setVisibleXRangeMaximum(max(maxRangeInMilli, columnInMilli))
        }
        if (factor != Factor.CAD && factor != Factor.T2D) {
            // The padding is 15% of the y span, but never less than 1. For example, data from 20
            // to 40 gives a buffer of 3 and an axis of 17 to 43; a flat series at 50 gives a
            // buffer of 1 and an axis of 49 to 51.
            val buffer = max((data.yMax - data.yMin) * 0.15f, 1f)
            chart.axisLeft.axisMinimum = chart.data.yMin - buffer
            chart.axisRight.axisMinimum = chart.data.yMin - buffer

            chart.axisLeft.axisMaximum = chart.data.yMax + buffer
            chart.axisRight.axisMaximum = chart.data.yMax + buffer
        } else {
            // The range is fixed regardless of the data, leaving 5 units of margin beyond 0 and
            // 100 on both axes.
            chart.axisLeft.axisMinimum = -5f
            chart.axisLeft.axisMaximum = 105f

            chart.axisRight.axisMinimum = -5f
            chart.axisRight.axisMaximum = 105f
        }
        // Highlights the entry at the largest x of the first data set, so the data needs at least
        // one data set.
        chart.highlightValue(data.getDataSetByIndex(0).xMax, 0)
        chart.minOffset = 0f

        // Scrolls to the right end, so when the visible x range is capped the most recent points
        // are the ones shown.
        chart.moveViewToX(chart.data.xMax)
    }

    /**
     * Builds a thin, gray reference line whose dash pattern (10 on, 10 off, phase 5) matches the
     * grid dashes used for other factors.
     */
    private fun createLimitLine(limit: Float): LimitLine {
        return LimitLine(limit, /*label =*/ "").apply {
            lineWidth = 0.5f
            labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
            textSize = 3f
            textColor = Color.GRAY
            enableDashedLine(10f, 10f, 5f)
        }
    }

    /**
     * Looks up the title and chart inside the given view, so the caller decides the search scope.
     * The chart must exist, or the non-null assertion throws NullPointerException.
     */
    private fun bindGraphView(view: View, trend: TrendCard, factor: Factor) {
        view.findViewById<TextView>(R.id.graphTitle).text = trend.title
        val chart = view.findViewById<LineChart>(R.id.graphChart)
        configureChart(chart!!, factor, trend.chartData)
    }

    /**
     * Maps a summary to a TopicProgress. The title, icon and both colors come from the summary's
     * factor type, while the progress value and both labels are copied from the summary itself.
     */
    private fun FactorSummary.toFactorItem(context: Context): TopicProgress {
        return TopicProgress(
            title = context.getString(type.getPreventiveTitle()),
            progress = this.progress,
            icon = this.type.getIcon(),
            label1 = this.progressLabel,
            label2 = this.progressDetailLabel,
            progressColor = this.type.getProgressColor(),
            progressBackgroundColor = this.type.getProgressBackgroundColor(),
        )
    }
}
