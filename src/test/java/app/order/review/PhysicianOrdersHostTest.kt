/*
 * Runs the physician order screens against a local BackendServer seeded from orders.json. It
 * covers logout from MainActivity, bulk approval in the WrapperActivity that the drawer's Clients
 * row opens, and approve or reject from the PopupActivity review. The call helper changes orders
 * on the server directly and status reads them back, so the tests check the backend's state and
 * not only the lists. settle idles the main looper until a condition holds, since loading finishes
 * asynchronously. PhysicianManager keeps the physician and form in static fields, so the tear-down
 * logs out and nulls form before stopping the backend.
 */
package app.order.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chart.ConfigStrings
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.google.gson.JsonParser
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.drawerRow
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.openFromDrawer
import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import com.obranor.ui.MainActivity
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.common.WrapperActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Physician orders as the drawer's physician Clients row opens them in WrapperActivity (J56) and the
 * order review popup a row opens in PopupActivity (J57), on the backend stand-in's orders.
 */
@RunWith(RobolectricTestRunner::class)
class PhysicianOrdersHostTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        // A physician whose account has labs and no scans
        backend = startStandIns(Path.of(javaClass.getResource("/orders/orders.json")!!.toURI()))
        // TYPEFORM_TOKEN_PROPERTY is set before the session opens and cleared again in the
        // tear-down.
        System.setProperty(ConfigStrings.TYPEFORM_TOKEN_PROPERTY, "tf-token")
        openBackendSession(app, "doc@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        // Logging out and nulling form clear the static state that the next test would otherwise
        // start with.
        PhysicianManager(app).logout()
        PhysicianManager.form = null
        System.clearProperty(ConfigStrings.TYPEFORM_TOKEN_PROPERTY)
        stopStandIns(backend)
    }

    /**
     * The session token is read from the shared preferences named after the package; call sends it
     * as a Bearer header.
     */
    private fun token() = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null)

    private fun call(method: String, path: String): String {
        // Non-GET requests get an empty body, because OkHttp refuses a null body for methods such
        // as POST.
        val body = if (method == "GET") null else okhttp3.RequestBody.create(null, ByteArray(0))
        // trimEnd('/') avoids a double slash however url() ends, and use closes the response once
        // the body is read.
        OkHttpClient().newCall(Request.Builder().url(backend.url().trimEnd('/') + "/" + path)
            .header("Authorization", "Bearer ${token()}").method(method, body).build()).execute().use {
            return it.body!!.string()
        }
    }

    private fun status(id: String) = JsonParser.parseString(call("GET", "physician/orders/$id")).asJsonObject.get("status").asString

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round, then asserts so that a
     * timeout fails with a message.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not reached in time", until())
    }

    /** The orders as the drawer's physician Clients row opens them. */
    private fun open(): WrapperActivity = openFromDrawer(ResourceIds2.menuPhysicianClients)

    /** The row the list shows at this position, bound by its adapter. */
    private fun RecyclerView.row(position: Int): View {
        // Creating and binding a holder directly gives a filled row view without laying out the
        // RecyclerView.
        val rows = adapter!!
        val holder = rows.createViewHolder(this, rows.getItemViewType(position))
        rows.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun loggingOutForgetsThePhysician() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The physician row appears only once the physician has loaded, so logout is tapped after
        // that.
        settle { drawerRow(main, ResourceIds2.menuPhysicianClients) != null }
        drawerRow(main, ResourceIds2.menuLogout)!!.performClick()
        assertNull(PhysicianManager.currentPhysician)
        assertNull(PhysicianManager.sessionPhy)
    }

    @Test
    fun approvingEverySelectedOrderCountsTheOnesThatFail() {
        val host = open()
        val available = host.findViewById<RecyclerView>(ResourceIds.secondary_list)
        val selected = host.findViewById<RecyclerView>(ResourceIds.primary_list)
        // The three orders load into the Available list, and the selected list starts empty.
        settle { available.adapter?.itemCount == 3 }
        assertEquals(0, (selected.adapter as OrderAdapter).getItems().size)
        // A row's select box has room to be tapped, and a tap selects that order alone
        val box = available.row(0).apply { measure(0, 0); layout(0, 0, measuredWidth, measuredHeight) }
            .findViewById<View>(ResourceIds.headerRelativeContainer)
        // measure(0, 0) passes unspecified specs on both axes, so the box takes its wanted size
        // before the tap.
        assertTrue(box.width > 0 && box.height > 0)
        box.performClick()
        assertEquals(setOf("po-1"), (available.adapter as OrderAdapter).getSelectedIds())
        // An order that is gone by the time it is approved is skipped
        call("DELETE", "physician/orders/po-2")

        host.findViewById<View>(ResourceIds.content_layout).performClick()
        // The switch-physician control shows ⇄, the Available tab's action approves
        assertEquals(resources.R.drawable.placeholder_switch, shadowOf(host.findViewById<ImageView>(ResourceIds.main_icon).drawable).createdFromResId)
        assertEquals("Approve", host.findViewById<TextView>(ResourceIds.subtitle_text).text.toString())
        host.findViewById<View>(ResourceIds.subtitle_text).performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(ResourceIds2.skippedTitle),
            ShadowDialog.getLatestDialog().findViewById<TextView>(ResourceIds.dialogTitle).text.toString())
        // po-2 was deleted on the server, so one order is counted as skipped. po-1 and po-3 end
        // APPROVED and move to the selected list, leaving po-2 alone in Available.
        assertEquals(app.getString(ResourceIds2.skippedMessage, 1),
            ShadowDialog.getLatestDialog().findViewById<TextView>(ResourceIds.dialogMessage).text.toString())
        assertEquals(View.GONE, host.findViewById<View>(ResourceIds.title_text).visibility)
        assertEquals(2, (selected.adapter as OrderAdapter).getItems().size)
        assertEquals(1, (available.adapter as OrderAdapter).getItems().size)
        assertEquals("APPROVED", status("po-1"))
        assertEquals("APPROVED", status("po-3"))
    }

    @Test
    fun theReviewPopupShowsTheJournalAndApprovesOrRejects() {
        val host = open()
        val available = host.findViewById<RecyclerView>(ResourceIds.secondary_list)
        // The popup needs the order rows, the locations and the form to be loaded before a row is
        // opened.
        settle { available.adapter?.itemCount == 3 && UserDataManager(app).getLocations().isNotEmpty() && PhysicianManager.form != null }
        available.row(0).findViewById<View>(ResourceIds.headerText3).performClick()
        val popupIntent = shadowOf(host).nextStartedActivity
        assertEquals(PopupActivity::class.java.name, popupIntent.component!!.className)

        val popup = Robolectric.buildActivity(PopupActivity::class.java, popupIntent).setup().get()
        val answers = popup.findViewById<RecyclerView>(ResourceIds.list)
        // The popup list shows two answers from the form's journal.
        settle { answers.adapter?.itemCount == 2 }
        // Each answer with its question, the form's title without its "*"
        assertEquals(listOf("No allergies", "Any allergies?"),
            listOf(ResourceIds.title, ResourceIds.subtitle).map { answers.row(0).findViewById<TextView>(it).text.toString() })

        // Approve through the details dialog: the popup closes with the order and its status
        popup.findViewById<View>(ResourceIds.first_card).performClick()
        // The confirmation dialog shows the order's location name and license, joined here by a
        // space.
        assertEquals("Bay Clinic LIC-CA-7", listOf(ResourceIds.locationName, ResourceIds.license)
            .joinToString(" ") { ShadowDialog.getLatestDialog().findViewById<TextView>(it).text.toString() })
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.thirdButton).performClick()
        settle { popup.isFinishing }
        // The popup returns the order id under result_key and true under result_status.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        val result = shadowOf(popup).resultIntent
        assertEquals("po-1", result.getStringExtra("result_key"))
        assertEquals(true, result.getBooleanExtra("result_status", false))
        assertEquals("APPROVED", status("po-1"))

        // The list moves the approved order to the selected tab
        shadowOf(host).receiveResult(popupIntent, Activity.RESULT_OK, result)
        // The delivered result moves po-1 from Available to the selected list, so 3 rows become 2
        // and the selected list gets 1; idling lets the lists update.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, available.adapter!!.itemCount)
        assertEquals(1, (host.findViewById<RecyclerView>(ResourceIds.primary_list).adapter as OrderAdapter).getItems().size)

        // Rejecting another order
        val second = Robolectric.buildActivity(PopupActivity::class.java,
            Intent(popupIntent).putExtra("popup_data", """{"id": "po-3", "first_name": "Cy", "last_name": "Ray", "location_id": "loc-2"}""")).setup().get()
        second.findViewById<View>(ResourceIds.second_card).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.thirdButton).performClick()
        settle { second.isFinishing }
        // Rejecting returns false under result_status, and the server marks po-3 REJECTED.
        assertEquals(false, shadowOf(second).resultIntent.getBooleanExtra("result_status", true))
        assertEquals("REJECTED", status("po-3"))
    }
}
