/*
 * Drives the subscriptions screen under Robolectric against a backend started from a subscriptions
 * JSON resource, with a backend session opened before each test. Tests reach the screen in one of
 * two ways: by clicking the drawer row in MainActivity and building the recorded intent, or by
 * opening WrapperActivity directly with the menu key. settle pumps the main looper until a
 * condition holds, and confirm waits for the latest dialog and presses its third button. stored
 * reads or changes one subscription on the server over HTTP with the session token, so tests can
 * check the server's own state or break it before the screen acts.
 */
package app.payment.checkout

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.MainActivity
import com.obranor.ui.common.WrapperActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import java.nio.file.Path

/**
 * Managing subscriptions (J54) from the drawer: MainActivity's subscription row opens
 * WrapperActivity with its key, which lists the premium subscriptions and cancels them.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsHostTest {
    private lateinit var backend: BackendServer
    /**
     * A getter, so every use asks Robolectric for the current application.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Path.of(javaClass.getResource("/payments/subscriptions.json")!!.toURI()))
        openBackendSession(app, "member@example.org", "secret-pass-1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so posted work and
     * results get to run.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked once more after the loop, so a timeout fails with "not reached
        // in time".
        assertTrue("not reached in time", until())
    }

    /**
     * Sends one request for a subscription id with the stored session token as a bearer header.
     * With no body, the request goes out without one, as GET and DELETE need. The response must be
     * a JSON object or parsing throws.
     */
    private fun stored(id: String, method: String = "GET", body: JsonObject? = null): JsonObject {
        val token = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null)
        // trimEnd('/') keeps a base URL that ends in a slash from producing a double slash.
        OkHttpClient().newCall(Request.Builder().url(backend.url().trimEnd('/') + "/subscriptions/" + id)
            .header("Authorization", "Bearer $token").method(method, body?.toString()?.toRequestBody()).build()).execute().use {
            // use closes the response once its body has been read and parsed.
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** The subscriptions screen in WrapperActivity, opened with the key the drawer row sends. */
    private fun openSubscriptions() = Robolectric.buildActivity(WrapperActivity::class.java, Intent(app, WrapperActivity::class.java)
        .putExtra("menu_view", ResourceIds2.menu_subscriptions)).setup().get()

    /** The row the list shows at this position, bound by its adapter. */
    private fun RecyclerView.row(position: Int): View {
        // A fresh holder is created and bound, so any position can be read whether or not the list
        // has laid that row out.
        val rows = adapter!!
        val holder = rows.createViewHolder(this, rows.getItemViewType(position))
        rows.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun confirm() {
        // Clicking before the dialog shows would miss it, so this waits first; thirdButton is the
        // button pressed on every dialog in these tests.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.thirdButton).performClick()
    }

    @Test
    fun theDrawerOpensThePremiumSubscriptionsWhichCancelOrEndAtOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<RecyclerView>(ResourceIds.drawerNavigationView)
        // The drawer row is found by matching its title text to this string, not by its position.
        val subscriptions = app.getString(ResourceIds2.menuPreferences)
        (0 until drawer.adapter!!.itemCount).map { drawer.row(it) }
            .first { row -> row.findViewById<TextView>(ResourceIds.titleText)?.text?.toString() == subscriptions }
            .performClick()
        // nextStartedActivity returns and removes the intent the click started; it is used once,
        // to build the host below.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WrapperActivity::class.java.name, intent.component!!.className)

        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        val list = host.findViewById<RecyclerView>(ResourceIds.list)
        // The subscription without user_premium is not listed
        settle { list.adapter?.itemCount == 2 }
        val first = list.row(0)
        // The first row has no status label; its price reads as amount, currency and interval.
        assertEquals("$19.99 usd / month", first.findViewById<TextView>(ResourceIds.detail_value_text).text.toString())
        assertEquals(View.GONE, first.findViewById<TextView>(ResourceIds.detail_label_text).visibility)
        assertEquals("Past due", list.row(1).findViewById<TextView>(ResourceIds.detail_label_text).text.toString())

        // An active one is set to end with its period
        first.findViewById<View>(ResourceIds.action_button).performClick()
        confirm()
        val cancelling = app.getString(fitness.android.obranor.core.R.string.cancelling)
        settle { list.row(0).findViewById<TextView>(ResourceIds.detail_label_text).text.toString() == cancelling }
        // The flag is checked on the server's record, not only on the screen.
        assertEquals(true, stored("sub-1").get("cancel_at_period_end").asBoolean)
        // A result code of 0 is RESULT_CANCELED: only scheduling an end does not set a result,
        // while the immediate cancel below sets RESULT_OK.
        assertEquals(0, shadowOf(host).resultCode)

        // A past-due one ends at once, and the main screen is told to reload its flags
        list.row(1).findViewById<View>(ResourceIds.action_button).performClick()
        confirm()
        // The immediately ended subscription leaves the list, so the count drops from 2 to 1.
        settle { list.adapter!!.itemCount == 1 }
        assertEquals("canceled", stored("sub-2").get("status").asString)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
    }

    @Test
    fun aFailedChangeShowsItsErrorAndTheNextOneStillLands() {
        val host = openSubscriptions()
        val list = host.findViewById<RecyclerView>(ResourceIds.list)
        settle { list.adapter?.itemCount == 2 }
        // The server has lost the subscription when the user first asks to end it
        val subscription = stored("sub-1", "DELETE")
        list.row(0).findViewById<View>(ResourceIds.action_button).performClick()
        // The first confirm answers the cancel prompt, and the second dismisses the error dialog
        // that follows the failed request.
        confirm()
        confirm()
        // The subscription is restored before the retry, which must then reach the cancelling
        // state.
        stored("sub-1", "PUT", subscription)
        list.row(0).findViewById<View>(ResourceIds.action_button).performClick()
        confirm()
        val cancelling = app.getString(fitness.android.obranor.core.R.string.cancelling)
        settle { list.row(0).findViewById<TextView>(ResourceIds.detail_label_text).text.toString() == cancelling }
    }

    @Test
    fun withNoSubscriptionsTheScreenSaysSoAndCloses() {
        // All three subscriptions are removed before the screen opens, so it loads an empty list.
        listOf("sub-1", "sub-2", "sub-3").forEach { stored(it, "DELETE") }
        val host = openSubscriptions()
        // The only dialog here is the one the empty screen shows, and confirming it must finish
        // the activity.
        confirm()
        assertTrue(host.isFinishing)
    }
}
