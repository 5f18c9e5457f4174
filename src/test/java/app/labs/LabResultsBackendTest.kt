package app.labs

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import androidx.lifecycle.LiveData
import app.network.AuthInterceptor
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import com.obranor.ui.labs.detail.LabDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import labs.LabsModule
import okhttp3.OkHttpClient
import okhttp3.Request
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

    private fun posted(path: String): JsonArray {
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(context, null)).build()
        client.newCall(Request.Builder().url(backend.url().trimEnd('/') + "/" + path).build()).execute().use {
            // A collection nothing was posted to is not there at all
            if (it.code == 404) return JsonArray()
            return JsonParser.parseString(it.body!!.string()).asJsonArray
        }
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
        assertNotNull(picker.errorState.value)
        assertEquals(0, posted("labs/results/updates").size())

        picker.saveResults(Date(), listOf(TestData(model).apply { value = 5.4 }))
        picker.savingState.await()
        assertEquals(false, picker.savingStateSource.value)
        val update = posted("labs/results/updates").single().asJsonObject
            .getAsJsonArray("updates").single().asJsonObject
        assertEquals("Lab.${model.key}", update.get("key").asString)
        assertEquals(5.4, update.getAsJsonObject("value").get("value").asDouble, 0.0)
        assertEquals("Fasting Blood Glucose", update.getAsJsonObject("value").get("name").asString)

        val saved = LabResultModel(model.key, Date(), 5.4, null, model, LabResultRange.IN_RANGE)
        val detail = LabDetailViewModel(saved, repository, session, LabDescriptionHtmlParser(), Dispatchers.IO)
        detail.refresh()
        detail.refreshed.await()
        // The delete ends with loading cleared
        assertEquals(false, detail.loadingLiveData.await { !it })
        val deletion = posted("labs/results/deletions").single().asJsonObject
            .getAsJsonArray("deletions").single().asJsonObject
        assertEquals("Lab.${model.key}", deletion.get("key").asString)
        assertNull(detail.dialogLiveData.value)
    }
}
