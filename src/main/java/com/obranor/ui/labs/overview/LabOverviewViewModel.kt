/*
 * Loads lab results on a background dispatcher after refreshing the session token, and publishes
 * the outcome as a Resource through loadState. Three MediatorLiveData watch that one state. Only
 * on a successful load with data do they recompute graph points, results keyed by date then
 * category, and range counts. Loading and error states leave these values as they last were.
 * Nothing loads until reload is called, and the nested factory builds the instance for an
 * activity.
 */
package com.obranor.ui.labs.overview

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.obranor.core.managers.ISessionManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import com.obranor.core.models.labs.LabTestCategory
import converters.GraphPoint
import converters.GraphPointsConverter
import app.data.Resource
import app.data.ResourceStatus
import labs.LabsModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mappers.DataConverter
import labs.sync.LabResultsRepository
import java.util.Date

class LabOverviewViewModel(
    private val repository: LabResultsRepository,
    private val sessionManager: ISessionManager,
    private val graphPointsMapper: DataConverter<List<LabResultModel>, List<GraphPoint>>,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel(ioDispatcher) {

    /**
     * Only reload writes this, through postValue, because it runs off the main thread.
     */
    private val _loadState = MutableLiveData<Resource<List<LabResultModel>>>()
    val loadState: LiveData<Resource<List<LabResultModel>>> get() = _loadState

    private val _resultsByDate = MediatorLiveData<Map<Date, Map<LabTestCategory, List<LabResultModel>>>>()
    val resultsByDate: LiveData<Map<Date, Map<LabTestCategory, List<LabResultModel>>>> get() = _resultsByDate

    private val _rangeCounts = MediatorLiveData<Triple<Int, Int, Int>>()
    val rangeCounts: LiveData<Triple<Int, Int, Int>> get() = _rangeCounts
    private val _graphPoints = MediatorLiveData<List<GraphPoint>>()
    val graphPoints: LiveData<List<GraphPoint>> get() = _graphPoints

    init {
        // A mediator observes its sources only while it has active observers; skipping non-success
        // states means a failed reload keeps the old points.
        _graphPoints.addSource(_loadState) { result ->
            if (result.status == ResourceStatus.SUCCESS) {
                val entries = result.data ?: return@addSource
                _graphPoints.postValue(graphPointsMapper.convert(entries))
            }
        }
        _resultsByDate.addSource(_loadState) { result ->
            if (result.status == ResourceStatus.SUCCESS) {
                val data = result.data ?: return@addSource
                _resultsByDate.postValue(groupByDateAndCategory(data))
            }
        }

        _rangeCounts.addSource(_loadState) { result ->
            if (result.status == ResourceStatus.SUCCESS) {
                val data = result.data ?: return@addSource
                _rangeCounts.postValue(countByRange(data))
            }
        }
    }

    private fun groupByDateAndCategory(
        list: List<LabResultModel>
    ): Map<Date, Map<LabTestCategory, List<LabResultModel>>> {
        // Sorting by category name before groupBy matters, because groupBy keeps encounter order,
        // so each date's results and category keys follow that name order.
        val byDate = list
            .sortedWith(ResultCategoryComparator())
            .groupBy { it.date }
        // Dates in ascending order, each date's results grouped by test category
        val grouped = LinkedHashMap<Date, Map<LabTestCategory, List<LabResultModel>>>()
        // Date compares by timestamp, so inserting the sorted keys into a LinkedHashMap fixes
        // ascending date order, and toMap keeps it.
        for (date in byDate.keys.sorted()) {
            // Results with a null category are grouped under LabTestCategory.unknown rather than
            // dropped.
            grouped[date] = byDate[date]?.groupBy { result ->
                result.cat?.type ?: LabTestCategory.unknown
            } ?: emptyMap()
        }
        return grouped.toMap()
    }

    private fun countByRange(list: List<LabResultModel>): Triple<Int, Int, Int> {
        // For example, three IN_RANGE and one OUT_OF_RANGE give (3, 1, 4), and results with any
        // other range count toward neither figure nor the total.
        val map = list.groupBy { it.range }

        val inRange = map[LabResultRange.IN_RANGE]?.size ?: 0
        val outOfRange = map[LabResultRange.OUT_OF_RANGE]?.size ?: 0
        val total = inRange + outOfRange

        return Triple(inRange, outOfRange, total)
    }

    fun reload() {
        viewModelScope.launch(ioDispatcher) {
            _loadState.postValue(Resource.loading(null))
            val result = try {
                // If the token refresh or the fetch throws, the catch turns it into an error
                // Resource carrying the message or a fallback text.
                sessionManager.refreshTokenCoroutine()
                val labResults = repository.getLabResults()
                Resource.success(labResults)
            } catch (e: Exception) {
                Resource.error(
                    null,
                    e.message ?: "Unknown error getting results")
            }

            _loadState.postValue(result)
        }
    }

    class LabOverviewViewModelFactory(
        private val repository: LabResultsRepository,
        private val sessionManager: ISessionManager,
        private val graphPointsMapper: DataConverter<List<LabResultModel>, List<GraphPoint>>
    ) : ViewModelProvider.Factory {
        /**
         * Accepts any requested class that LabOverviewViewModel is assignable to, which keeps the
         * unchecked cast valid.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(LabOverviewViewModel::class.java)) {
                throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
            }
            return LabOverviewViewModel(repository, sessionManager, graphPointsMapper)
                    as T
        }
        companion object {

            /**
             * ViewModelProvider reuses an instance already stored for this activity, so the new
             * dependencies matter only on the first call.
             */
            fun obtain(activity: AppCompatActivity): LabOverviewViewModel {
                val repository = LabsModule.provideLabResultsRepository(activity)
                return ViewModelProvider(
                    activity,
                    LabOverviewViewModelFactory(
                        repository,
                        SessionManager(activity),
                        GraphPointsConverter()
                    )
                ).get(LabOverviewViewModel::class.java)
            }
        }
    }
}
