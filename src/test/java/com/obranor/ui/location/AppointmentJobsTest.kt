/*
 * Serves the scan-location fixture and opens a session before each test. The tests drive
 * MainActivity's appointment toolbar item, the locations screen hosted by WrapperActivity with
 * menu_locations, and AppointmentActivity. started() takes the next started intent from a shadow
 * activity and checks its target class. settle() idles the main looper until a condition holds or
 * ten seconds pass. The three flows are: a location permission request when no location is stored;
 * choosing a location from the list, storing it and booking by mail; and booking a stored location
 * together with the newest report file.
 */
package com.obranor.ui.location

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.LocationModel
import com.obranor.ui.MainActivity
import com.obranor.ui.common.WrapperActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import resources.R
import java.io.File
import java.nio.file.Paths

/**
 * Booking an appointment (J81) from the main screen's toolbar and the locations screen (J83) in
 * WrapperActivity, with the scan locations of location/locations.json on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentJobsTest {
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Paths.get("src/test/resources/location/locations.json"))
        openBackendSession(app, "ann@example.com", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * No assertion is made on timeout. The caller's next step fails instead, for example the !!
     * when a row was never bound.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call sees the next
     * started activity.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): Intent {
        val next = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started", next)
        assertEquals(type.name, next.component!!.className)
        return next
    }

    @Test
    fun withoutALocationTheMapOpensOnceLocationIsGranted() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No location is stored here, so the click must ask for fine location with
        // AppointmentActivity's request code.
        shadowOf(main).clickMenuItem(R.id.action_appointment)
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(AppointmentActivity.LOCATION_REQUEST_CODE, asked.requestCode)
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions.single())

        // Robolectric records the permission request as a started activity with this action.
        // Reading it also removes it, so the null check below sees only what the denial starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        // A denial starts nothing. The following grant must open WrapperActivity on the locations
        // menu.
        main.onRequestPermissionsResult(12, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(null, shadowOf(main).nextStartedActivity)
        main.onRequestPermissionsResult(12, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(ResourceIds2.menu_locations, started(main, WrapperActivity::class.java).getIntExtra("menu_view", 0))
    }

    @Test
    fun theLocationsAreListedByStateAndTheChosenOneIsBooked() {
        val intent = Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_locations)
        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        val list = host.findViewById<RecyclerView>(ResourceIds.locationList)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list, with 3000 pixels of height, lets the RecyclerView
        // bind holders for all five rows read below.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // A row shows its text either in firstText or in messageText. The elvis operator takes
        // whichever the row has, so header rows and location rows are read the same way.
        fun text(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.let { v ->
            (v.findViewById<TextView>(ResourceIds.firstText) ?: v.findViewById(ResourceIds.messageText)).text.toString()
        }
        // State headers and their locations come interleaved in one list: two locations under the
        // first header, one under the second.
        assertEquals(listOf("TX", "Austin North", "Dallas Uptown", "CA", "San Diego Bay"), (0 until 5).map { text(it) })

        // Position 4 is the last location. Clicking it opens a confirm dialog whose thirdButton
        // accepts.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(ResourceIds.thirdButton).performClick()
        // Accepting stores the chosen location in SessionManager before AppointmentActivity is
        // started.
        assertEquals("ca-1", SessionManager(host).getCurrentLocation()!!.id)
        val booking = started(host, AppointmentActivity::class.java)

        val screen = Robolectric.buildActivity(AppointmentActivity::class.java, booking).setup().get()
        assertEquals("San Diego Bay", screen.findViewById<TextView>(ResourceIds.appointmentLocation).text.toString())
        screen.findViewById<View>(ResourceIds.appointmentBook).performClick()
        // The started intent wraps the mail intent in EXTRA_INTENT, and its single recipient must
        // be the chosen location's address.
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("sandiego@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun withALocationTheToolbarOpensItsBookingWithTheNewestReport() {
        // The first entry of the fixture's locations array is decoded into LocationModel, so the
        // stored location matches the one the backend serves.
        val austin = com.google.gson.Gson().fromJson(
            File("src/test/resources/location/locations.json").readText(), com.google.gson.JsonObject::class.java
        ).getAsJsonArray("locations")[0].let { com.google.gson.Gson().fromJson(it, LocationModel::class.java) }
        SessionManager(app).storeLocation(austin)
        // Writes a small file named DXA.pdf under filesDir/ObraNor. The booking intent must carry
        // its path in EXTRA_REPORT_FILE.
        val report = File(app.filesDir, "ObraNor").apply { mkdirs() }.let { File(it, "DXA.pdf") }.apply { writeText("%PDF-1.4") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.action_appointment)
        val booking = started(main, AppointmentActivity::class.java)
        assertEquals(report.path, booking.getStringExtra(AppointmentActivity.EXTRA_REPORT_FILE))
        val screen = Robolectric.buildActivity(AppointmentActivity::class.java, booking).setup().get()
        screen.findViewById<View>(ResourceIds.appointmentBook).performClick()
        // For this stored location the book button opens a web page with ACTION_VIEW instead of a
        // mail intent.
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://booking.example/austin", page.dataString)
    }
}
