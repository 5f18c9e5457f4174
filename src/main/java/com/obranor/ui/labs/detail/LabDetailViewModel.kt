/*
 * Keeps the state of the screen for one lab result: a fixed text summary, a refresh flag and a
 * category description that other screens observe. The factory and its companion `create` build
 * the view model with its repository, session manager and HTML parser, scoped to an activity.
 * `refresh` renews the session token and then syncs this one result. `loadDescription` either
 * posts the category's inline description or fetches and parses remote HTML. Both methods run on
 * the injected dispatcher and switch the shared `loadingLiveData` from the base class.
 */
package com.obranor.ui.labs.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.obranor.core.managers.ISessionManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabTestCategory
import com.obranor.core.models.labs.getDescriptionUrl
import com.obranor.core.models.labs.getFormatRanges
import com.obranor.core.models.labs.shortName
import app.data.HttpClientHolder
import app.data.stringOrDefault
import labs.LabsModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import labs.historyFormat
import logging.ErrorLogger
import parsers.LabDescriptionHtmlParser
import labs.sync.LabResultsRepository

class LabDetailViewModel(
    private val labResult: LabResultModel,
    private val labResultsRepository: LabResultsRepository,
    private val sessionManager: ISessionManager,
    private val labDescriptionHtmlParser: LabDescriptionHtmlParser,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel(ioDispatcher) {

    private val _refreshed = MutableLiveData<Boolean>()
    private val _description = MutableLiveData<String?>()

    val refreshed: LiveData<Boolean> = _refreshed

    /**
     * Built on first access and then cached, so it is a snapshot of `labResult`. It has the short
     * name, a reference-range line, a blank line, a "History" heading and one history entry, which
     * is the formatted date, a space and the value.
     */
    val description: String by lazy {
        buildString {
            append(labResult.shortName).append("\n")
            append("Reference range: ").append(labResult.cat?.getFormatRanges()).append("\n")
            append("\n")
            append("History").append("\n")
            append(historyFormat().format(labResult.date))
            append(" ").append(labResult.value)
        }
    }

    val descriptionData: LiveData<String?> = _description

    class LabDetailViewModelFactory(
        private val labResult: LabResultModel,
        private val labResultsRepository: LabResultsRepository,
        private val sessionManager: ISessionManager,
        private val labDescriptionHtmlParser: LabDescriptionHtmlParser,
    ) : ViewModelProvider.Factory {
        /**
         * The unchecked cast below holds because the `isAssignableFrom` check rejects any other
         * requested class first.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(LabDetailViewModel::class.java))
                throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
            return LabDetailViewModel(
                labResult,
                labResultsRepository,
                sessionManager,
                labDescriptionHtmlParser
            ) as T
        }

        companion object {

            /**
             * `ViewModelProvider` keeps one instance per activity, so if one already exists it is
             * returned and the `labResult` given here is ignored.
             */
            fun create(activity: AppCompatActivity, labResult: LabResultModel): LabDetailViewModel {
                return ViewModelProvider(
                    activity,
                    LabDetailViewModelFactory(
                        labResult,
                        LabsModule.provideLabResultsRepository(activity),
                        SessionManager(activity),
                        LabDescriptionHtmlParser()
                    )
                ).get(LabDetailViewModel::class.java)
            }
        }
    }

    fun refresh() {
        // The token is refreshed before the sync so that the sync call runs with a current
        // session; `_refreshed` is posted only after the sync call returns.
        viewModelScope.launch(dispatcher) {
            loadingLiveData.postValue(true)
            sessionManager.refreshTokenCoroutine()
            labResultsRepository.syncLabResults(listOf(labResult))
            _refreshed.postValue(true)
            loadingLiveData.postValue(false)
        }
    }

    fun loadDescription() {
        viewModelScope.launch(dispatcher) {
            // Only healthKit categories fetch their description remotely; others carry it inline.
            if (labResult.cat?.type != LabTestCategory.healthKit) {
                _description.postValue(labResult.cat?.desc?.stringOrDefault())
                return@launch
            }
            // The loading indicator is shown only on the remote path, because the inline path
            // never blocks.
            loadingLiveData.postValue(true)
            val url = labResult.cat.getDescriptionUrl()
            var html: String? = null
            try {
                // Any failure in the fetch, the cast or the parse is logged and leaves `html`
                // null.
                val resp = HttpClientHolder.fetchUrl(url) as String
                html = labDescriptionHtmlParser.parse(resp)
            } catch (err: Exception) {
                ErrorLogger.logError(err)
            } finally {
                // Loading is cleared in `finally`, so the indicator turns off on both success and
                // failure, and it does so before the description is posted.
                loadingLiveData.postValue(false)
            }

            _description.postValue(html?.stringOrDefault())
        }
    }
}
