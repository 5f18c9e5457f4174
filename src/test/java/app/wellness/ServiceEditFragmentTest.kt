package app.wellness

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ResourceIds
import backend.BackendServer
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.gson.Gson
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.common.views.InputView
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
import java.nio.file.Paths

/** A plain activity that shows one controller on its Conductor router, set up in onCreate as a host does. */
class ControllerHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // `next!!` throws if no factory was assigned, so ControllerHost.next must be set before
        // the activity is built; the factory runs on every onCreate, including one after
        // recreation.
        Conductor.attachRouter(this, container, savedInstanceState).setRoot(RouterTransaction.with(next!!()))
    }

    /**
     * Static state shared by every ControllerHost: the factory stays set until another test
     * overwrites it.
     */
    companion object {
        var next: (() -> Controller)? = null
    }
}

/** The service editor (J67): an existing service is changed and the change reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ServiceEditFragmentTest {
    private lateinit var backend: BackendServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The `!!` fails setup at once if the resource is not on the test classpath; the returned
        // server is kept so that stopStandIns can stop it.
        backend = startStandIns(Paths.get(javaClass.getResource("/wellness/market.json")!!.toURI()))
        // The ProManager calls below need this signed-in pro session.
        openBackendSession(context, "pro@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    @Test
    fun anEditedServiceIsSaved() {
        // single() requires the seed data to hold exactly one service; it throws on none or on
        // several.
        val service = ProManager(context).getServices().toBlocking().first().single()
        // The service is handed over as a Gson JSON string under the ARG_SERVICE key.
        val args = Bundle().apply { putString("ARG_SERVICE", Gson().toJson(service)) }
        ControllerHost.next = { ServiceEditFragment(args) }
        // setup() runs create, start and resume, so the controller's views exist before
        // findViewById looks them up.
        val activity = Robolectric.buildActivity(ControllerHost::class.java).setup().get()

        activity.findViewById<InputView>(ResourceIds.addressInput).setText("Strength plan plus")
        activity.findViewById<android.view.View>(ResourceIds.submitButton).performClick()

        // One ten-second deadline covers both polling loops below.
        val end = System.currentTimeMillis() + 10_000
        fun saved() = ProManager(context).getServices().toBlocking().first().single().name
        // The save is asynchronous, so each pass idles the main looper, sleeps 20 ms and re-reads
        // the backend; if time runs out, the assertion below reports the stale name.
        while (saved() != "Strength plan plus" && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        assertEquals("Strength plan plus", saved())
        // `!= true` also keeps waiting while no dialog exists yet, because getLatestDialog() is
        // then null.
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result code is checked before this click, so RESULT_OK is set before the dialog is
        // dismissed.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(ResourceIds.thirdButton).performClick()
        assertTrue(activity.isFinishing)
    }
}
