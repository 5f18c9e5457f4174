/*
 * Serves the userdata fixture, opens a session for a female user with a set birth date, and loads
 * user data before each test. compare() builds the intent with the compare popup type, a factor,
 * the TOTAL body part and the scan date in epoch milliseconds. It starts PopupActivity with that
 * intent and polls the main looper until textOne is filled, then returns that text. The popup
 * field keeps the last activity compare() started, so the chart can be read after the second
 * comparison.
 */
package com.obranor.ui.peer

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.chart.DialogHelper
import app.resources2.ResourceIds
import res.Strings
import backend.BackendServer
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.util.HistoryChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** The peer comparison (J74) in PopupActivity, opened with the extras HistoryChartView's header sends. */
@RunWith(RobolectricTestRunner::class)
class PeerPopupJobTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * Reassigned by every compare() call. After the test's second call it holds the VISCERAL
     * popup.
     */
    private lateinit var popup: PopupActivity

    @Before
    fun start() {
        backend = startStandIns(Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI()))
        val user = UserModel("peer@example.org").apply { gender = UserModel.Gender.FEMALE; dateOfBirth = "03/15/1980" }
        openBackendSession(context, user.emailAddress, "secret-pass-1", user)
        val loader = UserDataManager(context)
        assertTrue(loader.loadUserData().blockingGet())
        loader.release()
    }

    @After
    fun stop() = stopStandIns(backend)

    /** The popup's comparison for the factor on the 2023-06-01 scan. */
    private fun compare(factor: String): String {
        val intent = Intent(context, PopupActivity::class.java)
            .putExtra("popup_type", Strings.compare)
            .putExtra("factor", factor)
            .putExtra("bodyPart", "TOTAL")
            .putExtra("date", DialogHelper.parseDate("2023-06-01", "yyyy-MM-dd").time)
        popup = Robolectric.buildActivity(PopupActivity::class.java, intent).setup().get()
        val text = popup.findViewById<TextView>(ResourceIds.textOne)
        val end = System.currentTimeMillis() + 10_000
        // On timeout the loop ends and the empty text is returned, so the caller's assertEquals
        // shows what was missing.
        while (text.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return text.text.toString()
    }

    @Test
    fun headerOpensTheUsersValueAgainstThePeers() {
        // VO2 max 38.5 against the peers' 36.
        assertEquals("6% higher than your peers (36%)", compare("VO2MAX"))
        // Visceral fat 600 g (1.3 lb) against the peers' 650 g (0.65 kg), both in grams from the backend.
        assertEquals("10% lower than your peers (1 kg)", compare("VISCERAL"))
        // The user's line and the peers' line differ in colour
        val lines = popup.findViewById<HistoryChartView>(ResourceIds.chart).chart.data.dataSets
        assertNotEquals(lines[0].color, lines[1].color)
    }
}
