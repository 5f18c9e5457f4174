package com.obranor.ui.common

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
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
import java.nio.file.Path

/** What WrapperActivity adds to the VO2 and metabolism screens (J28-J31): its keys, title and the user's data. */
@RunWith(RobolectricTestRunner::class)
class HostedTrendScreensTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        // The !! makes setup fail at once if the data file is not on the test classpath.
        backend = startStandIns(Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI()))
        val user = UserModel("trend@example.org").apply { gender = UserModel.Gender.FEMALE; dateOfBirth = "03/15/1980" }
        openBackendSession(context, user.emailAddress, "secret-pass-1", user)
        val loader = UserDataManager(context)
        // blockingGet waits for the load to finish, and the assertion stops the test if it reports
        // false. The loader is released only after that.
        assertTrue(loader.loadUserData().blockingGet())
        loader.release()
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Returns the host together with its date view. The date stays empty until the screen's data
     * arrives, so the loop pumps the main looper for up to ten seconds. If the time runs out, the
     * caller's assertEquals fails on the empty text.
     */
    private fun open(key: Int, dateId: Int): Pair<WrapperActivity, TextView> {
        val intent = Intent(context, WrapperActivity::class.java).putExtra("menu_view", key).putExtra("is_client", false)
        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        val date = host.findViewById<TextView>(dateId)
        val end = System.currentTimeMillis() + 10_000
        while (date.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return host to date
    }

    @Test
    fun vo2AndMetabolismOpenOnTheUsersTest() {
        val (vo2, vo2Date) = open(ResourceIds2.menu_vo2_history, ResourceIds.tvDate)
        assertEquals("VO2 HISTORY", vo2.supportActionBar!!.title)
        assertEquals("Jun 01, 2023", vo2Date.text.toString())
        // One test only: no change to show against an earlier one.
        assertEquals("--", vo2.findViewById<TextView>(ResourceIds.tvYearComparison).text.toString())
        // A second host is built in the same test and shares the same session. The metabolism
        // screen's date is a different view id (dateText instead of tvDate).
        val (rmr, rmrDate) = open(ResourceIds2.menu_metabolism, ResourceIds.dateText)
        assertEquals("METABOLISM", rmr.supportActionBar!!.title)
        assertEquals("Jun 01, 2023", rmrDate.text.toString())
    }
}
