/*
 * Drives the lab picker and lab detail view models against a local BackendServer. A save without a
 * value is refused, a save with a value reaches the backend, and the detail screen's refresh
 * leaves the store empty. The view models run on Dispatchers.IO and publish through LiveData, so
 * each check idles the main looper before reading a value.
 */
package app.labs

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import androidx.lifecycle.LiveData
import backend.BackendServer
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import com.obranor.ui.labs.detail.LabDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import labs.LabsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import parsers.LabDescriptionHtmlParser
import java.util.Date

/** Lab results saved and deleted by the lab screens' view models, through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LabResultsBackendTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var session: SessionManager

    @Before
    fun start() {
        backend = startStandIns(null)
        session = openBackendSession(context, "lab@example.org", "secret-pass-1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so posted values land. It returns
     * the first non-null value the predicate accepts, and otherwise throws AssertionError.
     */
    private fun <T> LiveData<T>.await(matches: (T) -> Boolean = { true }): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            val v = value
            if (v != null && matches(v)) return v
            Thread.sleep(20)
        }
        throw AssertionError("no value in time")
    }

    @Test
    fun aResultIsSavedThenDeleted() {
        val catalog = runBlocking { LabsModule.labMarketRepository(context).loadCatalog() }
        val model = catalog.values.first()
        val repository = LabsModule.provideLabResultsRepository(context)

        val picker = LabResultsViewModel(repository, session, Dispatchers.IO)
        // A biomarker without a value stops the save with the missing-value message
        picker.saveResults(Date(), listOf(TestData(model)))
        ShadowLooper.idleMainLooper()
        // The refusal shows after a single looper idle, and nothing reaches the backend.
        assertNotNull(picker.errorState.value)
        // Reads the results back through the repository as key-value pairs, so each check sees the
        // server's state rather than the view model's.
        fun stored() = runBlocking { repository.getLabResults() }.map { it.key to it.value }
        assertEquals(emptyList<Any>(), stored())

        picker.saveResults(Date(), listOf(TestData(model).apply { value = 5.4 }))
        // Waits for the save to finish before the backend is read.
        picker.savingState.await()
        assertEquals(false, picker.savingStateSource.value)
        // The backend now holds the result
        assertEquals(listOf(model.key to 5.4), stored())

        // Rebuilds the saved result as the detail screen receives it, with its catalogue entry and
        // an in-range flag.
        val saved = LabResultModel(model.key, Date(), 5.4, null, model, LabResultRange.IN_RANGE)
        val detail = LabDetailViewModel(saved, repository, session, LabDescriptionHtmlParser(), Dispatchers.IO)
        detail.refresh()
        detail.refreshed.await()
        // The delete ends with loading cleared
        assertEquals(false, detail.loadingLiveData.await { !it })
        assertEquals(emptyList<Any>(), stored())
        assertNull(detail.dialogLiveData.value)
    }
}
