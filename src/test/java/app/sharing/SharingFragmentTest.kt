/*
 * Runs the sharing screen against a local backend server seeded from a JSON file holding one
 * share, and points the API client at it through a system property. Replies arrive off the main
 * thread, so the test polls with waitFor, which sleeps and drains the main looper until a
 * condition holds. The list must load one row, and a manual refresh must end. Clicking the row's
 * switch must then change the share's status on the backend.
 */
package app.sharing

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.ApiClient
import backend.BackendServer
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.obranor.core.managers.WellnessManager
import com.obranor.core.managers.openBackendSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** The sharing screen on the backend stand-in: the list loads, the spinner stops, a switch reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class SharingFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{"shares": [
            {"id": "sh1", "client_user_id": "u1", "pro_name": "Dana Coach", "pro_email": "dana@example.org", "status": "ALLOW"}
        ]}""")
        // Port 0 lets the server pick a free port; backend.url() then carries the real one.
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // The session is opened only after the base URL property is set, so it is created against
        // this server.
        openBackendSession(context, "ana@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        // The properties are cleared so later tests never reach a stopped server or an old
        // directory.
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * Gives up after 10 seconds with an AssertionError naming what was awaited. Each round sleeps
     * 20 ms, then runs whatever background work has posted to the main looper.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun switchingAProOffReachesTheBackendAndRefreshStops() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val router = Conductor.attachRouter(activity, container, null)
        router.setRoot(RouterTransaction.with(SharingFragment()))
        shadowOf(Looper.getMainLooper()).idle()

        // The screen's root view is the SwipeRefreshLayout, and exactly one of its children is the
        // RecyclerView.
        val refresh = container.getChildAt(0) as SwipeRefreshLayout
        val list = (0 until refresh.childCount).map { refresh.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        waitFor("the shares") { list.adapter!!.itemCount == 1 }
        // a pull to refresh: the spinner shows, the listener reloads, the spinner must stop
        refresh.isRefreshing = true
        // SwipeRefreshLayout offers no public getter for its listener, so the private mListener
        // field is read to call onRefresh as a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitFor("the refresh to stop") { !refresh.isRefreshing }
        // Measuring and laying out the list creates its row views; without that,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row's first CompoundButton, found depth-first, is taken as its switch.
        val toggle = findSwitch(row)!!
        toggle.performClick()

        // The status is read back from the backend through WellnessManager, so this waits until
        // the click's request has been handled there.
        waitFor("the share to be denied") {
            WellnessManager(context).getShares().toBlocking().first().single().status == "DENY"
        }
        assertEquals("DENY", WellnessManager(context).getShares().toBlocking().first().single().status)
        // The toggle must not leave the refresh spinner running.
        assertFalse(refresh.isRefreshing)
    }

    /**
     * Depth-first search that returns the first CompoundButton at or under the view, or null if
     * there is none.
     */
    private fun findSwitch(view: android.view.View): android.widget.CompoundButton? {
        if (view is android.widget.CompoundButton) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findSwitch(view.getChildAt(i))?.let { return it }
        return null
    }
}
