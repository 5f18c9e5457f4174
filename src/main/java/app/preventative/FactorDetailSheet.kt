/*
 * Shows one health factor's detail in a bottom sheet: a grade and bell view from a standard
 * deviation, a line chart of past values, an "about" text with tappable links, FAQs and safety
 * info. newInstance stores the chart data, std dev and trend flag as plain fields, and puts only
 * the factor name and client flag into the arguments. The factor is rebuilt lazily from those
 * arguments and drives the formatter, chart styling and axis ranges. onViewCreated builds the
 * content first, binds the views, styles the chart before giving it data, then fills the text
 * sections. CAD and T2D are drawn on a fixed 0–100 scale and get a button that opens the trends
 * screen.
 */
package app.preventative

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.chart.ChartConfigurator
import app.chart.openInProActivity
import app.preventative.ui.ChartFormatter
import app.preventative.ui.FaqAdapter
import app.report2.OptionsBottomSheetFragment
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.ChartDetailBinding2
import com.obranor.core.models.DexaModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getPreventiveTitle
import com.obranor.ui.common.MonthYearAxisFormatter
import com.obranor.ui.common.RangeLabelFormatter
import com.obranor.ui.common.WrapperActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import kotlin.math.max

class FactorDetailSheet(
    @LayoutRes private val layoutResId: Int = LayoutIds.factorDetailSheet
) : OptionsBottomSheetFragment() {

    companion object {
        /**
         * Divides the entry count in renderChart: 40 entries give a step of 5.
         */
        private const val POINTS_PER_VIEW = 8

        fun newInstance(
            isClient: Boolean,
            data: LineData,
            stdDev: Double?,
            type: Factor,
            suppressViewTrendData: Boolean
        ) = FactorDetailSheet().apply {
            // These three values live only in fields, not in the bundle, so a re-created sheet
            // lacks them and onCreate closes it.
            this.chartData = data
            this.stdDev = stdDev
            this.suppressViewTrendData = suppressViewTrendData
            arguments = Bundle().apply {
                putBoolean("ARG_IS_CLIENT", isClient)
                // The enum name is stored so the lazy factor can rebuild it with Factor.valueOf.
                putString("ARG_TYPE", type.name)
            }
        }
    }

    /**
     * about.first fills one text view and about.second the body that may be linkified; null or
     * empty faqs hides the FAQ section; null safetyInfo hides both safety views.
     */
    data class ScreenContent(
        val about: Pair<String, String>,
        val faqs: List<FaqData>?,
        val safetyInfo: Pair<String, String>?
    )

    private var _binding: ChartDetailBinding2? = null
    /**
     * Throws if read before onViewCreated assigns _binding.
     */
    private val binding get() = _binding!!

    private var chartData: LineData? = null
    private var stdDev: Double? = null
    private var suppressViewTrendData: Boolean = false

    private val formatter by lazy {
        // Reading this reads factor, so the arguments must already be set.
        ChartFormatter(factor) { getStringOrEmpty(it) }
    }

    private val factor by lazy {
        // Throws if the arguments or the type string are missing, or if the name matches no
        // Factor.
        Factor.valueOf(requireNotNull(requireArguments().getString("ARG_TYPE")))
    }

    /**
     * Needs the view to exist on first access, which first happens in styleChart; the found chart
     * is then cached.
     */
    private val lineChart by lazy { requireNotNull(view?.findViewById<LineChart>(ResourceIds.lineChart)) }

    override val layoutRes: Int get() = layoutResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates from its arguments has lost its chart data, std dev and
        // trend flag, so it closes instead of showing an empty chart and a wrong grade.
        if (chartData == null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sc = formatter.buildContent()
        _binding = ChartDetailBinding2.bind(view)
        binding.textFive.text = context?.getString(factor.getPreventiveTitle())
        bindStdDev()
        styleChart()
        // With no data the chart stays styled but empty.
        chartData?.let { renderChart(it) }
        bindAbout(sc.about)
        bindFaqs(sc.faqs)
        bindSafetyInfo(sc.safetyInfo)
        binding.imageView.setOnClickListener { dismissAllowingStateLoss() }
        binding.textSix.setOnClickListener {
            // The sheet is dismissed before the trends screen is started from the host activity.
            dismissAllowingStateLoss()
            val intent = Intent(activity, WrapperActivity::class.java)
                .putExtra("menu_view", ResourceIds2.trendsMenu)
            activity?.startActivity(intent)
        }
        // The trends link appears only for CAD or T2D, and only when the caller did not suppress
        // it.
        binding.textSix.visibility =
            if (!suppressViewTrendData && (factor == Factor.CAD || factor == Factor.T2D)) View.VISIBLE else View.GONE
    }

    // ---------------------
    // Init / Style Chart
    // ---------------------
    private fun styleChart() {
        ChartConfigurator.styleLineChart(lineChart, null, LayoutIds.chartLegend)
        with(lineChart) {
            xAxis.setDrawLabels(true)
            xAxis.isEnabled = true
            xAxis.valueFormatter = MonthYearAxisFormatter()
            xAxis.setLabelCount(5, true)   // force=true for exact count
            legend.isWordWrapEnabled = true
            axisLeft.removeAllLimitLines()
            // Limit lines at 10, 20, 80 and 100 mark bands on the 0–100 axis that renderChart
            // fixes. Eleven forced labels over 0–100 give one label every (100 − 0) / 10 = 10.
            if (factor == Factor.CAD || factor == Factor.T2D) {
                axisLeft.addLimitLine(createLimitLine(10f))
                axisLeft.addLimitLine(createLimitLine(20f))
                axisLeft.addLimitLine(createLimitLine(80f))
                axisLeft.addLimitLine(createLimitLine(100f))
                axisLeft.valueFormatter = this@FactorDetailSheet.context?.let { RangeLabelFormatter(it) }
                axisLeft.setLabelCount(11, true)
                axisRight.isEnabled = true
                axisRight.setDrawLabels(true)
                axisRight.setDrawAxisLine(false)
            } else {
                axisLeft.setDrawGridLines(true)
                // Three forced labels fall at the minimum, the middle and the maximum of the
                // padded range.
                axisLeft.setLabelCount(3, true)   // force=true
            }
        }
    }

    private fun renderChart(chartData: LineData) = with(lineChart) {
        data = chartData
        xAxis.axisMinimum = data.xMin
        xAxis.axisMaximum = data.xMax
        // Integer division, so fewer than 8 entries gives a step of 0 and no limit on the visible
        // range. Example: 24 entries spanning 1460 x units give a step of 3, and 1460 / 3 ≈ 487 is
        // raised to the 3 × 365 = 1095 floor.
        val step = chartData.entryCount / POINTS_PER_VIEW
        if (step > 0) {
            val min = max(3f * 365f, (chartData.xMax - chartData.xMin) / step)
            setVisibleXRangeMaximum(min)
        }
        if (factor == Factor.CAD || factor == Factor.T2D) {
            axisLeft.axisMinimum = 0f
            axisLeft.axisMaximum = 100f
            axisRight.axisMinimum = 0f
            axisRight.axisMaximum = 100f
        } else {
            val diff = chartData.yMax - chartData.yMin
            // Pads by 15% of the y span, with at least 1 unit. Values 20..30 give 1.5, so the axis
            // runs 18.5..31.5. Flat data with a span of 0 still gets ±1.
            val axisPadding = max(diff * .15f, 1f)
            axisLeft.axisMinimum = data.yMin - axisPadding
            axisRight.axisMinimum = data.yMin - axisPadding
            axisLeft.axisMaximum = data.yMax + axisPadding
            axisRight.axisMaximum = data.yMax + axisPadding
        }
        // Highlights the last x value of the first data set, so the newest point is marked.
        highlightValue(chartData.getDataSetByIndex(0).xMax, 0)
        // Scrolls the limited window to the newest point instead of the oldest.
        moveViewToX(data.xMax)
    }

    // ---------------------
    // About / FAQ / Safety / StdDev
    // ---------------------
    private fun bindAbout(about: Pair<String, String>) {
        binding.textFour.text = about.first
        binding.textThree.text = about.second

        // Special: Longevity "about" (link)
        if (factor == Factor.LONGEVITY) {
            // Swaps the {link} placeholder for the link text and makes that text tappable.
            val ptLongevity = getString(ResourceIds2.longevityLink)
            val text = about.second.replace("{link}", ptLongevity)
            binding.textThree.text = text.linkify(ptLongevity)
            binding.textThree.movementMethod = LinkMovementMethod.getInstance()
        }

        // Generic: when the text mentions "http", linkify its last token containing "https"
        val containsUrl = about.second.contains("http")
        if (containsUrl) {
            // Grab the last https token; returns if there is none
            val url = about.second
                .split(" ")
                .lastOrNull { it.contains("https") } ?: return

            binding.textThree.text = about.second.linkify(url)
            binding.textThree.movementMethod = LinkMovementMethod.getInstance()
        }
    }


    private fun bindFaqs(faqs: List<FaqData>?) {
        // The title and the list are hidden together, so no empty FAQ heading is shown.
        if (faqs.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.recyclerView.adapter = FaqAdapter().apply { setItems(faqs) }
            binding.recyclerView.setHasFixedSize(false)
        }
    }

    private fun bindSafetyInfo(safetyInfo: Pair<String, String>?) {
        if (safetyInfo == null) {
            binding.textNine.visibility = View.GONE
            binding.textEight.visibility = View.GONE
        } else {
            binding.textNine.text = safetyInfo.first
            binding.textEight.text = safetyInfo.second
        }
    }

    private fun bindStdDev() {
        // A missing std dev is shown as 0.0 on both the bell view and the grade text.
        val req = stdDev ?: 0.0
        // isStdPositive is passed along with the value, so the same deviation can grade
        // differently from one factor to another.
        val points = DexaModel.getStdGrade(requireContext(), req, factor.isStdPositive())

        binding.bellView.setStdDev(req)
        binding.textOne.text = points.first
        binding.textTwo.text = points.second
    }

    // ---------------------
    // Utils
    // ---------------------
    private fun getStringOrEmpty(@StringRes resId: Int): String =
        context?.getString(resId).orEmpty()

    private fun createLimitLine(limit: Float): LimitLine =
        LimitLine(limit, "").apply {
            lineWidth = 0.5f
            labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
            textSize = 10f
            textColor = Color.GRAY
            enableDashedLine(10f, 10f, 5f)
        }

    private fun String.linkify(link: String): SpannableStringBuilder {
        // Only the first occurrence of link is styled and made clickable.
        val startIndex = indexOf(link)
        val stopIndex = startIndex + link.length
        val spannable = SpannableStringBuilder(this)
        spannable.setSpan(
            object : ClickableSpan(){
                override fun onClick(view: View) {
                    // A tap opens the link text itself through the host activity.
                    requireActivity().openInProActivity(link)
                }
            },
            startIndex,
            stopIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colors the same range as the clickable span, so the tappable text is the coloured text.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.link)),
            startIndex,
            stopIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
