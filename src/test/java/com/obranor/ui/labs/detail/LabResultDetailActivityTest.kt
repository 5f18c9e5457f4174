package com.obranor.ui.labs.detail

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import kotlinx.coroutines.runBlocking
import labs.LabsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/** A lab result's detail screen, opened with the extras the lab hub sends. */
@RunWith(RobolectricTestRunner::class)
class LabResultDetailActivityTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = startStandIns(null)
        openBackendSession(RuntimeEnvironment.getApplication(), "detail@example.org", "secret-pass-1")
    }

    @After
    fun stop() = stopStandIns(backend)

    @Test
    fun showsTheResultAndDeletesItAfterConfirmation() {
        val context = RuntimeEnvironment.getApplication()
        // loadCatalog suspends, so it runs inside runBlocking. first() throws if the catalogue is
        // empty.
        val model = runBlocking { LabsModule.labMarketRepository(context).loadCatalog() }.values.first()
        val result = LabResultModel(model.key, Date(), 5.4, null, model, LabResultRange.IN_RANGE)
        // The result travels as a JSON string, so the activity must parse the same shape Gson
        // writes.
        val intent = Intent(context, LabResultDetailActivity::class.java)
            .putExtra("EXTRA_LAB_RESULT", Gson().toJson(result))
            .putExtra("EXTRA_LAB_CALLED_FROM", "FROM_RESULTS")
        val activity = Robolectric.buildActivity(LabResultDetailActivity::class.java, intent).setup().get()
        // Runs the work posted during setup so the views are filled before the assertions.
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<View>(ResourceIds.rangeCircle).visibility)
        // The catalogue's description of the biomarker
        assertEquals(model.desc, activity.findViewById<TextView>(ResourceIds.value).text.toString())

        shadowOf(activity).clickMenuItem(ResourceIds.MENU_DELETE)
        // The dialog's third button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.thirdButton).performClick()
        // The delete goes through the backend asynchronously, so the loop polls for up to ten
        // seconds until the activity finishes.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent must carry the caller tag back with the same value it was opened with.
        assertEquals("FROM_RESULTS", shadowOf(activity).resultIntent.getStringExtra("EXTRA_LAB_CALLED_FROM"))
    }
}
