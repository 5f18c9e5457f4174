/*
 * Opens WellnessProActivity with a service serialized into its intent and walks it through
 * favouriting, engaging and cancelling. The favourite is checked in UserDataManager. Engagements
 * are read back from the backend through WellnessManager. Engaging and cancelling finish
 * asynchronously, so every check that follows them goes through waitFor, which drains the main
 * looper between polls.
 */
package com.obranor.ui.wellness

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Intent
import android.widget.TextView
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.R
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.WellnessManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.DFResult
import com.obranor.core.models.view.WellnessProData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Paths

/** A pro's page (J71): favourite the service, engage the pro (the engagement reaches the backend), then cancel it. */
@RunWith(RobolectricTestRunner::class)
class WellnessProActivityTest {
    private lateinit var backend: BackendServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Paths.get(javaClass.getResource("/wellness/market.json")!!.toURI()))
        openBackendSession(context, "ann@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Blocks for the first emission and casts it to Success, so any other DFResult fails the test
     * with a ClassCastException.
     */
    private fun engagements() =
        (WellnessManager(context).getEngagements().toBlocking().first() as DFResult.Success).data

    /**
     * Polls for up to 10 seconds. Between checks it runs queued main-looper tasks and sleeps 20
     * ms. The final assertTrue fails the test if the deadline passed first.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(check())
    }

    @Test
    fun favouriteEngageAndCancel() {
        val service = WellnessProData("Yoga basics", "Eight classes", null).apply { id = "s1"; price = "80" }
        // The service goes in as Gson JSON under detail_key, so the page is built only from this
        // data plus the backend.
        val intent = Intent(context, WellnessProActivity::class.java).putExtra("detail_key", Gson().toJson(service))
        val controller = Robolectric.buildActivity(WellnessProActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals("Yoga basics", activity.findViewById<TextView>(R.id.tv_pro_detail_name).text)

        activity.findViewById<android.view.View>(R.id.iv_pro_favorite).performClick()
        // Checked right away without waiting, so the favourite has to be stored during the click.
        assertTrue(UserDataManager(context).isMarketplaceFavorite("s1"))

        val action = activity.findViewById<TextView>(R.id.btn_pro_action)
        assertEquals(activity.getString(R.string.wellness_engage), action.text)
        action.performClick()
        waitFor { engagements().size == 1 }
        assertEquals("Yoga basics", engagements()[0].name)
        // The button switches to its cancel label only after the engagement is made.
        waitFor { action.text == activity.getString(R.string.wellness_cancel_engagement) }

        action.performClick()
        waitFor { engagements().isEmpty() }
        // After cancelling, the activity finishes itself, and the test polls for that.
        waitFor { activity.isFinishing }
    }
}
