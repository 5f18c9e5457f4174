/*
 * Checks and saves lab test results entered for one date, and reports progress and outcome through
 * LiveData that a screen observes. saveResults rejects the whole batch if any entry lacks a value
 * and posts the resource pair to the inherited errorState. Otherwise it launches on the IO
 * dispatcher, refreshes the session token, maps the entries to LabResultModel objects and hands
 * the list to the repository. The inherited savingStateSource marks the save as in progress, and
 * savingState receives true once the repository call returns.
 */
package app.labs

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import labs.LabsModule
import app.resources2.ResourceIds2
import com.obranor.core.managers.ISessionManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import labs.sync.LabResultsRepository
import java.util.Date

class LabResultsViewModel(
    private val labResultsRepository: LabResultsRepository,
    private val sessionManager: ISessionManager,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel(ioDispatcher) {

    /**
     * Only ever posted true, after the repository call has returned.
     */
    val savingState = MutableLiveData<Boolean>()

    class ViewModelFactory(
        private val labResultsRepository: LabResultsRepository,
        private val sessionManager: ISessionManager
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom lets a request for LabResultsViewModel or any of its supertypes
            // receive this view model.
            if (modelClass.isAssignableFrom(LabResultsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LabResultsViewModel(labResultsRepository, sessionManager) as T
            }
            throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
        }

        companion object {
            /**
             * The provider is scoped to the fragment, so repeated calls from the same fragment
             * return the same instance, and the factory is used only the first time.
             */
            fun obtainViewModel(fragment: Fragment, activity: Activity): LabResultsViewModel {
                return ViewModelProvider(
                    fragment,
                    ViewModelFactory(
                        LabsModule.labResultsRepository(activity),
                        SessionManager(activity)
                    )
                ).get(
                    LabResultsViewModel::class.java
                )
            }
        }
    }

    fun saveResults(date: Date, items: List<TestData>) {
        // If any entry is null, the whole list is rejected, not just that entry: three items with
        // one null give sizes 2 and 3, so an error is posted and nothing is saved. An empty list
        // passes and is saved as an empty list.
        val filteredValues = items.filter { it.value != null }
        if (filteredValues.size != items.size) {
            errorState.postValue(
                ResourceIds2.labResultsMissingValue to ResourceIds2.labResultsMissingValueDetails
            )
            return
        }
        viewModelScope.launch(ioDispatcher) {
            savingStateSource.postValue(true)
            // The token is refreshed before the repository call, inside the same coroutine.
            sessionManager.refreshTokenCoroutine()
            labResultsRepository.saveResults(
                filteredValues.map {
                    // Each entry's model key becomes the result key, every result shares the
                    // chosen date, and the range is set to UNKNOWN.
                    LabResultModel(
                        it.model.key,
                        date,
                        it.value ?: 0.0,
                        null,
                        it.model,
                        LabResultRange.UNKNOWN
                    )
                }.toList()
            )
            // The in-progress flag is cleared before success is posted.
            savingStateSource.postValue(false)
            savingState.postValue(true)
        }
    }
}
