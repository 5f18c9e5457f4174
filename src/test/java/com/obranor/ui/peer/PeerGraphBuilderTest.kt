/*
 * Before each test, serves the userdata fixture, opens a session, sets gender and date of birth on
 * the session's user and logs in with it. It then loads user data through a UserDataManager and
 * releases it. Each test builds a PeerGraphBuilder for one fixed scan date and asks it for the
 * user's series and the peer series of an age segment, factor and body part. getPeerPoint reads a
 * point only after loadPeerGraph has run on the same builder.
 */
package com.obranor.ui.peer

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import app.chart.DialogHelper
import backend.BackendServer
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** The user's series against the peer averages of the backend stand-in's statistics. */
@RunWith(RobolectricTestRunner::class)
class PeerGraphBuilderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = startStandIns(Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI()))
        val session = openBackendSession(context, "ana@example.org", "secret-pass-1")
        // The profile is changed and logged in before loadUserData runs, so the load uses the
        // updated user.
        val user = session.getUser()!!.apply {
            gender = UserModel.Gender.FEMALE
            dateOfBirth = "03/15/1980"
        }
        session.login(user).blockingGet()
        val loader = UserDataManager(context)
        // The load must report true. The manager is released before any builder is made.
        assertTrue(loader.loadUserData().blockingGet())
        loader.release()
    }

    @After
    fun stop() = stopStandIns(backend)

    private fun builder() = PeerGraphBuilder(context, DialogHelper.parseDate("2023-06-01", "yyyy-MM-dd"), false)

    @Test
    fun vo2SeriesRunsAgainstThePeerAverageOfTheRequestedSegment() {
        val graph = builder().loadPeerGraph("60–69", Factor.VO2MAX, BodyPart.TOTAL).blockingGet()

        val user = graph.data.single()
        // One user point at 38.5 and two peer points at 36. The first peer point shares the user
        // point's x, so the peer line starts on the user's date.
        assertEquals(1, user.entryCount)
        assertEquals(38.5f, user.getEntryForIndex(0).y, 1e-4f)
        val peer = graph.peers.single()
        assertEquals(listOf(36f, 36f), (0 until peer.entryCount).map { peer.getEntryForIndex(it).y })
        assertEquals(user.getEntryForIndex(0).x, peer.getEntryForIndex(0).x, 0f)
    }

    @Test
    fun peerPointPairsTheUsersValueOnTheDateWithThePeerAverage() {
        val builder = builder()
        // getPeerPoint is called on the builder that has just loaded the graph, not on a fresh
        // one.
        builder.loadPeerGraph("60–69", Factor.VO2MAX, BodyPart.TOTAL).blockingGet()

        val point = builder.getPeerPoint("60–69", Factor.VO2MAX, BodyPart.TOTAL)!!
        // The pair holds the user's value first (38.5) and the peer average second (36.0).
        assertEquals(38.5, point.first, 1e-9)
        assertEquals(36.0, point.second, 1e-9)
    }

    @Test
    fun aFactorWithoutPeerStatisticsHasNoPeerLineAndNoPoint() {
        val builder = builder()
        val graph = builder.loadPeerGraph("60–69", Factor.RHR, BodyPart.TOTAL).blockingGet()

        assertEquals(62f, graph.data.single().getEntryForIndex(0).y, 1e-4f)
        // RHR still gives the user's value of 62, but with no peer series getPeerPoint returns
        // null.
        assertTrue(graph.peers.isEmpty())
        assertNull(builder.getPeerPoint("60–69", Factor.RHR, BodyPart.TOTAL))
    }

    @Test
    fun fatMassForAPartWithoutScansOrPeerStatisticsHasNoPeerLine() {
        // The user's scans and the peer statistics only cover the whole body, not the arms.
        val graph = builder().loadPeerGraph("60–69", Factor.FAT_MASS, BodyPart.ARMS).blockingGet()

        // Every data set is empty, not just absent, and no peer line is built.
        assertTrue(graph.data.all { it.entryCount == 0 })
        assertTrue(graph.peers.isEmpty())
    }
}
