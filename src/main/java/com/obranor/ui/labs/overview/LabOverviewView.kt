/*
 * Shows a host activity's lab results as a filterable list, an in-range progress bar with counts,
 * and a line chart, and lets the user share the results or add new ones. The view model comes from
 * the activity, and its three live streams drive the screen: load state feeds handleState, which
 * sorts the results, stores them and applies the tab filter; range counts feed updateProgress;
 * graph points feed loadGraph. Pull-to-refresh, refresh and the picker dialog's callback all end
 * in viewModel.reload. Observers are added during construction and again on attach, and are
 * removed on detach.
 */
package com.obranor.ui.labs.overview

import adapters.LabResultAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import binding.LabOverviewBinding
import app.chart.ChartConfigurator
import app.report2.getActivity
import app.chart.shareText
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import com.obranor.ui.common.views.RangeView
import converters.GraphPoint
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.google.android.material.tabs.TabLayout
import app.ui.components.DateMarkerView
import app.data.Resource
import app.data.ResourceStatus
import app.report2.SpacingItemDecoration
import app.labs.LabTestPickerFragment
import labs.LabsUi
import resources.R

class LabOverviewView
/**
 * Generates the (Context) and (Context, AttributeSet) constructors as well, which layout inflation
 * and Java callers need.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Resolved during init by observeViewModel, so the view's context must already lead to an
    // AppCompatActivity at construction time.
    private val viewModel by lazy { LabOverviewViewModel.LabOverviewViewModelFactory.obtain(activity) }
    // A tap on a row goes to onLabResultClicked, which hands the result to the delete listener.
    private val adapter = LabResultAdapter(::onLabResultClicked)
    private val binding: LabOverviewBinding
    private var deleteListener: ((LabResultModel) -> Unit)? = null
    private var loadingListener: ((Boolean) -> Unit)? = null
    // Stays null until the first SUCCESS state, so applyFilter does nothing before then.
    private var results: List<LabResultModel>? = null

    // 0 shows all results, 1 only IN_RANGE and 2 only OUT_OF_RANGE; applyFilter rejects any other
    // value.
    private var tabPosition = 0

    // Added to the activity's data while the view is attached to a window: a view its host builds
    // again leaves none of them behind.
    private val stateObserver = Observer<Resource<List<LabResultModel>>> { handleState(it) }
    private val progressObserver = Observer<Triple<Int, Int, Int>> { handleProgress(it) }
    private val graphObserver = Observer<List<GraphPoint>> { loadGraph(it) }

    // Resolved again on every read, and the cast throws if the context's activity is not an
    // AppCompatActivity.
    private val activity: AppCompatActivity
        get() = context.getActivity() as AppCompatActivity

    init {
        inflate(context, R.layout.view_lab_overview, this)
        // The inflate call above attached the layout's children to this view, so binding reads
        // them from here.
        binding = LabOverviewBinding.bind(this)
        setupChart()

        binding.swipeRefresh.setOnRefreshListener { reloadResults() }

        binding.recyclerView.apply {
            adapter = this@LabOverviewView.adapter
            addItemDecoration(SpacingItemDecoration(activity))
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to 0, which shows all results.
                tabPosition = tab?.position ?: 0
                applyFilter()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        binding.shareButton.setOnClickListener { onShareClicked() }
        binding.addButton.setOnClickListener { showDialog() }
        binding.emptyText.text = LabsUi.headerText(context)
        observeViewModel()
        // Observing first means the load state produced by this reload reaches handleState.
        refresh()
    }

    private fun loadGraph(points: List<GraphPoint>) {
        // An empty list returns early, so the chart keeps the points it last showed.
        if (points.isEmpty()) {
            return
        }
        val chartView = findViewById<LineChart>(R.id.chart) ?: return
        val chart = ChartConfigurator.createLineDataSet(chartView.context, points, "")
        val chartData = LineData(chart)
        chartView.data = chartData
        // Steps of 1 on x and 2 on the left axis keep labels from repeating when zoomed in.
        chartView.xAxis.setGranularity(1.0f)
        chartView.axisLeft.setGranularity(2.0f)
    
        // Make sure all data is visible
        chartView.setVisibleXRangeMaximum(chartData.getXMax() - chartData.getXMin())
        // Scrolls so that the newest x value is in view.
        chartView.moveViewToX(chartView.data.getXMax())
    }

    private fun onLabResultClicked(result: LabResultModel) {
        deleteListener?.invoke(result)
    }

    // The picker calls this back, and only true triggers a reload.
    private fun onUpdateResults(isUpdating: Boolean) {
        if (isUpdating) {
            refresh()
        }
    }

    private fun setupChart() {
        val chart = findViewById<LineChart>(R.id.chart) ?: return
        ChartConfigurator.styleLineChart(chart, null)
        val dateMarkerView = DateMarkerView(context)
        dateMarkerView.setChartView(chart)
        chart.marker = dateMarkerView
        // The x axis is hidden, and the date marker shows values when a point is highlighted.
        chart.xAxis.setEnabled(false)
    }

    private fun notifyLoading(isLoading: Boolean) {
        loadingListener?.invoke(isLoading)
    }

    private fun reloadResults() {
        viewModel.reload()
    }

    private fun onShareClicked() {
        var text = "Current Lab Data:\n\n"
        // Each result becomes a line such as "key: value unit", joined by newlines.
        text += results?.joinToString(separator = "\n") { result ->
            "${result.key}: ${result.value} ${result.cat?.unit}"
        }
        activity.shareText(text)
    }

    private fun showDialog() {
        val fm = activity.supportFragmentManager
        LabTestPickerFragment.create(::onUpdateResults)
            .show(fm, LabTestPickerFragment::class.java.simpleName)
    }

    private fun applyFilter() {
        var filteredResults = results
        if (filteredResults == null) {
            return
        }
        // With five results of which three are IN_RANGE, tab 1 shows those three and tab 2 the
        // other two.
        filteredResults = when (tabPosition) {
            0 -> filteredResults
            1 -> filteredResults.filter { result -> result.range == LabResultRange.IN_RANGE }
            2 -> filteredResults.filter { result -> result.range == LabResultRange.OUT_OF_RANGE }
            else -> throw  IllegalArgumentException()
        }
        adapter.setItems(filteredResults)
    }

    private fun observeViewModel() {
        viewModel.run {
            val activityOwner = activity
            // Observing again with the same observer adds it once.
            loadState.observe(activityOwner, stateObserver)
            rangeCounts.observe(activityOwner, progressObserver)
            graphPoints.observe(activityOwner, graphObserver)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeViewModel()
    }

    // Removing the observers here means a detached view no longer updates while the activity lives
    // on.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.loadState.removeObserver(stateObserver)
        viewModel.rangeCounts.removeObserver(progressObserver)
        viewModel.graphPoints.removeObserver(graphObserver)
    }

    private fun handleState(resource: Resource<List<LabResultModel>>) {
        return when (resource.status) {
            ResourceStatus.LOADING -> {
                notifyLoading(true)
            }
            ResourceStatus.SUCCESS -> {
                // Sorts by category name, and a result with no category sorts as an empty name,
                // which puts it first.
                results = requireNotNull(resource.data)
                    .sortedBy { it.cat?.name ?: "" }
                // Depends on the full list, not on the filtered one, so an empty tab still hides
                // this text.
                binding.emptyText.isVisible = results.isNullOrEmpty()
                applyFilter()
                notifyLoading(false)
                // Stops the swipe spinner on success and on error, but a LOADING state leaves it
                // as it is.
                binding.swipeRefresh.isRefreshing = false
            }
            ResourceStatus.ERROR -> {
                notifyLoading(false)
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun handleProgress(data: Triple<Int, Int, Int>) {
        val (inRange, outRange, total) = data
        updateProgress(inRange, outRange, total)
    }

    private fun updateProgress(inRange: Int, outRange: Int, total: Int) {
        // A total of zero or less leaves the previous text and marker unchanged, which also avoids
        // dividing by zero.
        if (total <= 0) {
            return
        }
        // For example, 3 in range out of 4 gives 0.75, which shows "75%" and puts the marker at
        // 0.75 along the bar.
        val progress = inRange.toFloat() / total
        val intProgress = (progress * 100).toInt()
        binding.percentText.text = String.format("%d%%", intProgress)
        binding.rangeView.setMarkers(
            listOf(
                RangeView.RangeMarker(
                    progress,
                    RangeView.MarkerShape.LINE,
                    Color.BLACK
                )
            )
        )
        binding.inRangeText.text = context.getString(R.string.lab_results_in_range, inRange)
        binding.outOfRangeText.text = context.getString(R.string.lab_results_out_of_range, outRange)
    }

    // Public entry point for the host, and it does the same as a swipe refresh.
    fun refresh() {
        viewModel.reload()
    }

    // The listener receives the result whose row was tapped.
    fun setDeleteListener(listener: (LabResultModel) -> Unit) {
        deleteListener = listener
    }

    fun setLoadingListener(loadingListener: (Boolean) -> Unit) {
        this.loadingListener = loadingListener
    }

    companion object
}
