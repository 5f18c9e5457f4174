/*
 * Shows VO2 max history one test date at a time, in a score section and a heart-rate statistics
 * section that the tab row toggles through isSelectable. onCreateView inflates the binding and
 * configures charts, help texts and the statistics pager in bindViews. loadData then builds a
 * TrendStore on an IO thread. Back on the main thread it fills vo2Data and dates, subscribes to
 * exported reports and renders the date view and charts. The arrows move currentIndex through
 * dates, and the export button requests a report whose file is then shared.
 */
package app.vo2.history

import app.R
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.report2.shareFile
import base.BaseFragment
import app.ui.binding.Vo2HistoryBinding
import app.ui.binding.ExpandableTextBinding
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import at.blogc.android.views.ExpandableTextView
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getIcon
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor
import com.obranor.ui.common.Orientation
import com.obranor.ui.common.TitledImageAdapter
import com.obranor.ui.common.TitledImageAdapter.SelectionFilter
import com.obranor.ui.location.AppointmentActivity
import com.obranor.ui.util.HistoryChartView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.util.Date
import kotlin.math.roundToInt

class Vo2HistoryFragment : BaseFragment, SelectionFilter {
    private var _binding: Vo2HistoryBinding? = null
    /**
     * Reading this before onCreateView assigns _binding throws a NullPointerException.
     */
    private val binding: Vo2HistoryBinding get() = _binding!!
    /**
     * Stays null until the background load delivers; each method that needs it returns early while
     * it is null.
     */
    private var vo2Data: TrendStore? = null
    /**
     * Position in dates of the shown test; the arrow handlers keep it within 0 to dates.size - 1,
     * and it starts at 0.
     */
    private var currentIndex = 0
    private var isClient = false
    /**
     * Refilled from TrendStore.dates on each load, keeping the order TrendStore gives.
     */
    private val dates = ArrayList<Date>()
    private val dateFormat = "MMM dd, yyyy"
    /**
     * tabIds and helpIds are passed together to the tab adapter; isSelectable compares the
     * selected id against the two tabIds entries.
     */
    private val tabIds = listOf(R.string.tab_vo2Max, R.string.tab_key_statistics)
    private val helpIds = listOf(R.drawable.tabHelpVo2Max, R.drawable.tabHelpHeartRateChart)

    constructor(args: Bundle?) : super(args) {}

    /**
     * The steps run in a set order: the binding exists before bindViews touches it, and bindViews
     * configures the charts before loadData's asynchronous result styles them through
     * updateCharts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        _binding = Vo2HistoryBinding.inflate(inflater, container, false)
        isClient = arguments.getBoolean("is_client")
        binding.rvTabs.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTabs.adapter = TitledImageAdapter(
            activity!!,
            tabIds,
            helpIds,
            this@Vo2HistoryFragment,
            Orientation.UNKNOWN
        )
        bindViews(binding.root)
        loadData(binding.root)
        binding.vCardioData.btnAppointment.visibility = if (isClient) View.GONE else View.VISIBLE
        binding.vCardioData.vScore.ivIcon.setImageResource(Factor.VO2MAX.getIcon())
        binding.vCardioData.vScore.tvTitle.setText(R.string.label_vo2_max)
        binding.vCardioData.vScore.btnExport.visibility = if (isClient) View.GONE else View.VISIBLE
        // Export only requests the report here; the resulting file arrives through the
        // subscription made in observeExportFile.
        binding.vCardioData.vScore.btnExport.setOnClickListener { this.onNextClick(it) }
        binding.vCardioData.btnAppointment.setOnClickListener { this.onAppointmentClick(it) }
        binding.vCardioData.vScore.vProgress.setProgressWithRoundCorners(true)
        binding.vCardioData.vScore.vProgress.setProgressColor(Factor.VO2MAX.getProgressColor())
        binding.vCardioData.vScore.vProgress.setProgressBackgroundColor(Factor.VO2MAX.getProgressBackgroundColor())
        return binding.root
    }

    // Shows only the section that belongs to the selected tab.
    override fun isSelectable(resId: Int): Boolean {
        // Both sections are hidden first, so an id matching neither tab leaves nothing visible;
        // the method always returns true, so every tab may be selected.
        binding.vCardioData.root.visibility = View.GONE
        binding.vHRData.root.visibility = View.GONE
        if (resId == R.string.tab_vo2Max) {
            binding.vCardioData.root.visibility = View.VISIBLE
        } else if (resId == R.string.tab_key_statistics) {
            binding.vHRData.root.visibility = View.VISIBLE
        }
        return true
    }

    /**
     * Adds the comparing tabs, then draws the last-week and last-year sets together, which is the
     * same data tab 0 later redraws from the captured totalList.
     */
    private fun setupComparisonChart(
        view: HistoryChartView,
        lastWeekValues: List<LineDataSet>,
        lastYearValues: List<LineDataSet>,
        userValues: LineDataSet
    ) {
        val chart = view.chart
        view.addComparingTabs()
        val totalList = ArrayList<LineDataSet>()
        totalList.addAll(lastWeekValues)
        totalList.addAll(lastYearValues)
        val data = LineData(totalList.toList())
        style(chart, data)

        // The first tab shows both series, the other one the first series with the user's values.
        view.vTabsComparing.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if ((tab?.position ?: 0) == 0) {
                    style(chart, LineData(totalList.toList()))
                } else {
                    // This local list shadows the outer totalList, so the combined list stays
                    // unchanged for later tab 0 selections.
                    val totalList = ArrayList<LineDataSet>()
                    totalList.addAll(lastWeekValues)
                    totalList.add(userValues)
                    style(chart, LineData(totalList.toList()))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * Fills the zone texts for the current date from getHeartRateStats; with no store or no stats
     * it returns and the previous texts stay. Only updateDateView calls it, after checking
     * currentIndex < dates.size.
     */
    private fun bindHeartRateStats() {
        val vo2Data = this.vo2Data ?: return
        val model = vo2Data.getHeartRateStats(dates[currentIndex]) ?: return
        with(binding.vHRData) {
            tvLowMax.text = model.lowMax
            tvModerateMax.text = model.moderateMax
            tvHighMax.text = model.highMax
            tvPeakMax.text = model.peakMax

            tvLowMin.text = model.lowMin
            tvModerateMin.text = model.moderateMin
            tvHighMin.text = model.highMin
            tvPeakMin.text = model.peakMin

            tvVT1First.text = model.vt1.first
            tvVT1Second.text = model.vt1.second
            tvVT1Third.text = model.vt1.third

            tvVT2First.text = model.vt2.first
            tvVT2Second.text = model.vt2.second
            tvVT2Third.text = model.vt2.third
        }
    }

    /**
     * Requests a report from the current date to the next one. With three dates, index 0 asks for
     * dates[0] to dates[1], and index 2 for dates[2] to dates[2]. Nothing happens with no
     * activity, no dates or no reportExporter.
     */
    private fun notifyDateRange() {
        if (activity == null || dates.isEmpty()) {
            return
        }
        val endIndex = if (currentIndex < dates.size - 1) currentIndex + 1 else currentIndex
        vo2Data?.let {
            it.reportExporter?.requestReport(dates[currentIndex], dates[endIndex])
        }
    }

    /**
     * Applies the shared line style, hides the x axis and forces exactly three left-axis labels
     * with grid lines. Only the VO2 max graph passes true; every heart-rate zone graph loses its
     * comparing tabs.
     */
    private fun setupChart(view: HistoryChartView, isVo2MaxCountVisible: Boolean) {
        val chart = view.chart
        ChartConfigurator.styleLineChart(chart)
        chart.xAxis.setEnabled(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.setLabelCount(3, true)
        if (!isVo2MaxCountVisible) {
            view.vTabsComparing.visibility = View.GONE
        }
    }

    /**
     * Builds the TrendStore off the main thread, then runs onDataLoaded and onModelReady on the
     * main thread, in that order. With no activity nothing loads and vo2Data stays null.
     */
    private fun loadData(view: View) {
        if (activity == null) {
            return
        }
        val activity = activity!!
        Observable.just(activity)
            .observeOn(Schedulers.io())
            .map { createDataModel(it!!) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onDataLoaded(it) }
            .subscribe {
                onModelReady(view)
            }
    }

    private fun createDataModel(activity: Activity): TrendStore {
        return TrendStore(activity, isClient)
    }

    /**
     * Must run before onModelReady, because updateDateView and updateCharts read the vo2Data and
     * dates set here; the export subscription also needs vo2Data in place.
     */
    private fun onDataLoaded(dataModel: TrendStore) {
        vo2Data = dataModel
        dates.clear()
        dates.addAll(vo2Data!!.dates)
        observeExportFile()
    }

    private fun onModelReady(view: View) {
        updateDateView(view)
        updateCharts()
    }

    private fun onNextClick(view: View) {
        notifyDateRange()
    }

    private fun onAppointmentClick(view: View) {
        openAppointment()
    }

    private fun openAppointment() {
        val activity = activity ?: return
        val locationId = vo2Data?.locationId
        AppointmentActivity.start(activity, locationId)
    }

    /**
     * Marks both arrows active, then dims any that cannot move. At index 0 of five dates only
     * Previous dims; with one date, or none, both dim.
     */
    private fun updateArrowColors() {
        if (activity == null) {
            return
        }
        binding.btnNext.setColorFilter(
            ContextCompat.getColor(
                activity!!,
                R.color.arrow_active
            )
        )
        binding.btnPrevious.setColorFilter(
            ContextCompat.getColor(
                activity!!,
                R.color.arrow_active
            )
        )
        if (currentIndex <= 0) {
            binding.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    activity!!,
                    R.color.arrow_inactive
                )
            )
        }
        if (currentIndex >= dates.size - 1) {
            binding.btnNext.setColorFilter(
                ContextCompat.getColor(
                    activity!!,
                    R.color.arrow_inactive
                )
            )
        }
    }

    /**
     * Shows existing child views of view as pager pages and keeps the pager and tab layout in step
     * both ways. offscreenPageLimit equals the page count, so it covers every page.
     */
    private fun setupPager(
        view: View,
        pager: ViewPager,
        layout: TabLayout,
        views: List<Int>
    ) {
        pager.offscreenPageLimit = views.size
        pager.adapter = GraphPagerAdapter(view, views)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                // Selecting the tab for a swiped page fires onTabSelected below, where the
                // position check stops it from setting the page again.
                val tab = layout.getTabAt(position)
                tab?.select()
            }
        })
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null || pager.currentItem != tab.position) {
                    pager.setCurrentItem(tab?.position ?: 0, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * Wires the date arrows, styles the VO2 max graph and the six zone graphs, binds both help
     * texts and sets up the statistics pager over six chart ids.
     */
    private fun bindViews(view: View) {
        binding.btnPrevious.setOnClickListener { onPreviousDayClicked(view, it) }
        binding.btnNext.setOnClickListener { onNextDayClicked(view, it) }

        binding.vCardioData.vCardioGraph.factor = Factor.VO2MAX
        val vo2MaxChart = binding.vCardioData.vCardioGraph
        setupChart(vo2MaxChart, true)
        setupChart(binding.vHRData.vLowGraph, false)
        setupChart(binding.vHRData.vModerateGraph, false)
        setupChart(binding.vHRData.vHighGraph, false)
        setupChart(binding.vHRData.vPeakGraph, false)
        setupChart(binding.vHRData.vVT1Graph, false)
        setupChart(binding.vHRData.vVT2Graph, false)
        val vo2MaxHelp = binding.vCardioData.vHelp
        bindHelpSection(vo2MaxHelp, R.string.strNotAThletesRecipe, R.string.strDescriptionNotAThletesRecipe)
        bindHelpSection(binding.vHRData.vHelp, R.string.strVo2MaxHeartRate, R.string.strHelpVo2MaxChart)
        // Page ids are looked up inside vHRData.root; GraphPagerAdapter shows a blank View for any
        // id missing there.
        setupPager(
            binding.vHRData.root, binding.vHRData.pagerHR, binding.vHRData.vTabsHR, listOf(
                R.id.chartVo2Max,
                R.id.chartVentilation,
                R.id.chartHeartRate,
                R.id.chartCarbon,
                R.id.chartSpeed,
                R.id.chartFuel
            )
        )
    }

    /**
     * Steps back one date unless already at the first; only the date view is redrawn, and the
     * charts keep their data.
     */
    private fun onPreviousDayClicked(view: View, view2: View) {
        if (currentIndex > 0) {
            currentIndex--
            updateDateView(view)
        }
    }

    /**
     * Steps forward while a later date exists; with empty dates the check 0 < -1 fails and nothing
     * happens.
     */
    private fun onNextDayClicked(view: View, view2: View) {
        if (currentIndex < dates.size - 1) {
            currentIndex++
            updateDateView(view)
        }
    }

    private fun bindHelpSection(view: ExpandableTextBinding, title: Int, description: Int) {
        view.secondText.setText(title)
        val textView = view.expandableText
        textView.setText(description)
        textView.setInterpolator(OvershootInterpolator())
        view.firstText.setOnClickListener { toggleHelpText(textView, view, it) }
    }

    /**
     * Flips the expansion and sets firstText to the action the next tap will take: collapse after
     * expanding, expand after collapsing.
     */
    private fun toggleHelpText(
        view: ExpandableTextView,
        expand: ExpandableTextBinding,
        view2: View
    ) {
        if (view.isExpanded) {
            view.collapse()
            expand.firstText.setText(R.string.button_expand)
        } else {
            view.expand()
            expand.firstText.setText(R.string.button_collapse)
        }
    }

    /**
     * Subscribes to the report observable once per data load; a missing store, exporter or
     * observable skips it, and export requests then produce no shared file here.
     */
    private fun observeExportFile() {
        val model = vo2Data ?: return
        val exporter = model.reportExporter ?: return
        val reportFile = exporter.observeReport() ?: return
        reportFile.subscribe { file: File? -> saveFile(file) }
    }

    private fun saveFile(file: File?) {
        // Null emissions are ignored.
        if (file != null) {
            shareFile(file)
        }
    }

    /**
     * Draws the comparison chart, then styles the six zone graphs from getZoneCharts by index, in
     * the order low, moderate, high, peak, VT1, VT2. Fewer than six entries throws
     * IndexOutOfBoundsException.
     */
    private fun updateCharts() {
        val vo2Data = this.vo2Data ?: return
        val sets = vo2Data.getComparisonSets()

        setupComparisonChart(
            binding.vCardioData.vCardioGraph,
            sets.lastWeekValues,
            sets.lastYearValues,
            sets.userValues
        )

        val sets1 = vo2Data.getZoneCharts()

        style(binding.vHRData.vLowGraph.chart, sets1[0])
        style(binding.vHRData.vModerateGraph.chart, sets1[1])
        style(binding.vHRData.vHighGraph.chart, sets1[2])
        style(binding.vHRData.vPeakGraph.chart, sets1[3])
        style(binding.vHRData.vVT1Graph.chart, sets1[4])
        style(binding.vHRData.vVT2Graph.chart, sets1[5])
    }

    /**
     * Renders the current date: zone statistics, date label, arrow colours, score progress, rating
     * and comparisons. It returns before any change if the view is null, currentIndex is past
     * dates, or there is no store or no results.
     */
    private fun updateDateView(view: View?) {
        if (view == null || currentIndex >= dates.size) return
        val vo2Data = this.vo2Data ?: return
        val dayData = vo2Data.getResults(dates[currentIndex]) ?: return
        bindHeartRateStats()
        val maxVO2: Vo2DataModel? = dayData.firstOrNull()
        // An empty result list gives progress 0.0f and passes null to formatVo2Max.
        val progress: Number = maxVO2?.calculatePercent() ?: 0.0f
        binding.tvDate.text = DialogHelper.formatDate(dates[currentIndex], dateFormat)
        binding.vCardioData.vCardioGraph.date = dates[currentIndex]
        updateArrowColors()
        val startPercentile = vo2Data.getPercentile(dates[currentIndex])
        val stringRes = vo2Data.getRatingLabel(startPercentile)

        // first holds the year comparison and second the week comparison.
        val comparison = vo2Data.getComparison()
        // Rounded to a whole number, so 12.6 shows as "13"; "--" without an earlier test.
        val yearComparison = comparison.first
            ?.roundToInt()
            ?.toString() ?: "--"
        val weekComparison = comparison.second
            ?.roundToInt()
            ?.toString() ?: "--"
        binding.vCardioData.vScore.tvYearComparison.text = yearComparison
        binding.vCardioData.vScore.tvWeekComparison.text = weekComparison

        binding.vCardioData.vScore.vProgress.setProgress(progress.toFloat())
        binding.vCardioData.vScore.vProgress.setProgressLabel(DialogHelper.formatVo2Max(maxVO2?.vo2Max))
        binding.vCardioData.vScore.vProgress.setSubLabel(activity?.getString(stringRes))
    }

    /**
     * Serves pages that already exist in mainView instead of creating them, so destroyItem has
     * nothing to remove and isViewFromObject compares by identity.
     */
    inner class GraphPagerAdapter(
        private val mainView: View,
        private val views: List<Int>
    ) : PagerAdapter() {
        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            return mainView.findViewById<View?>(views[position]) ?: View(activity)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = Unit
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    }

    companion object {
        /**
         * Replaces the chart data and pads the left axis by 0.1 on both sides, so yMin 30 and yMax
         * 45 give an axis from 29.9 to 45.1. this.data is read after setData, so the limits come
         * from the new data, and the view then scrolls to the largest x.
         */
        fun style(chart: LineChart, data: LineData) {
            with(chart) {
                invalidate()
                setData(data)

                axisLeft.setAxisMinimum(this.data.yMin - 0.1f)
                axisLeft.setAxisMaximum(this.data
                    .yMax + 0.1f)
                axisLeft.setGranularity(1f)
                notifyDataSetChanged()
                moveViewToX(this.data
                    .xMax)
                animateX(0)
            }
        }
    }
}
