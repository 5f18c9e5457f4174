/*
 * Holds the latest lab navigation request as a NavEvent. postValue lets navigate be called from
 * any thread, and only the last value posted before delivery reaches observers.
 */
package labs.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chart.NavEvent

class LabResultsViewModel : ViewModel() {
    private val _results: MutableLiveData<NavEvent> = MutableLiveData()
    val results: LiveData<NavEvent> get() = _results

    fun navigate(nav: LabNavigation) {
        _results.postValue(NavEvent(nav))
    }
}
