/*
 * Hosts the activity history list with a period spinner. The spinner position becomes the period,
 * and each change reloads the series through the view model and hands them to the chart adapter.
 * Each new load cancels the previous job, so only the latest load can update the list.
 */
package app.activity.chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.resources2.ArrayRes
import app.resources2.LayoutIds
import app.ui.binding.LoadingListBinding4
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ActivityHistoryFragment : BaseFragment(), AdapterView.OnItemSelectedListener {
    private var binding: LoadingListBinding4? = null
    private lateinit var director: ActivityHistoryViewModel
    private lateinit var adapter: ActivityChartAdapter
    private var loadJob: Job? = null
    private var selectedPeriod = 1

    private fun requireBinding(): LoadingListBinding4 {
        return checkNotNull(binding)
    }

    /**
     * Captures selectedPeriod before launching, so the result is applied with the period it was
     * loaded for even if the selection changes meanwhile.
     */
    private fun loadData() {
        requireBinding().loadingView.visibility = View.VISIBLE
        loadJob?.cancel()
        val period = selectedPeriod
        loadJob = director.viewModelScope.launch {
            val data = director.loadSeries(period)
            // Throws if a newer load cancelled this job while loadSeries ran, so stale data never
            // replaces the newer result.
            ensureActive()
            adapter.updateData(
                data = data,
                period = period
            )
            requireBinding().loadingView.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = LoadingListBinding4.inflate(inflater, container, false)

        val hostActivity = activity!!
        adapter = ActivityChartAdapter(hostActivity)
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        requireBinding().recyclerView.adapter = adapter
        director = ActivityHistoryViewModel(hostActivity)

        // This local shadows the chart adapter field and is used only for the spinner.
        val adapter = ArrayAdapter.createFromResource(
            hostActivity,
            ArrayRes.periodOptions,
            LayoutIds.spinnerItem
        )

        adapter.setDropDownViewResource(LayoutIds.spinnerItem)

        requireBinding().spinner.adapter = adapter
        // The selection is set before the listener is attached, and the first load is started
        // explicitly below.
        requireBinding().spinner.setSelection(selectedPeriod)
        requireBinding().spinner.onItemSelectedListener = this

        loadData()

        return requireBinding().root
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position is used directly as the period index, so the option order must
        // match the period numbers that the view model and adapter expect.
        selectedPeriod = position

        loadData()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
