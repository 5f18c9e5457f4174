/*
 * Loads the team overview through GallaNixRepository from /pro/team.json data, then checks the
 * per-metric level counts and the ranking and chart data built from that load. Each test calls
 * loadOverview and blocks on it before buildRanking or buildCharts, because those read what the
 * load kept. Each count list is indexed by level 0, 1, 2, and each value is how many members have
 * that level.
 */
package com.obranor.ui.pro.gallanix

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import backend.BackendServer
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.openBackendSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** The team overview built from the backend stand-in's team data. */
@RunWith(RobolectricTestRunner::class)
class GallaNixRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var repository: GallaNixRepository

    @Before
    fun start() {
        backend = startStandIns(Path.of(javaClass.getResource("/pro/team.json")!!.toURI()))
        val session = openBackendSession(context, "pro@example.org", "secret-pass-1")
        // The session returned by openBackendSession is passed in, so the repository's calls run
        // as this signed-in pro.
        repository = GallaNixRepository(context, ProManager(context), session, NativeManager())
    }

    @After
    fun stop() = stopStandIns(backend)

    @Test
    fun donutsCountEachMembersLatestLevelPerMetric() {
        // blockingGet waits for the Single and rethrows its error, so a failed load fails the test
        // here.
        val counts = repository.loadOverview("2023-12-01").blockingGet()

        // RHR: Ben (male) 48 is level 2, Cleo (female) 60 level 1.
        assertEquals(listOf(0, 1, 1), counts.getValue("RHR").toList())
        // Visceral fat: 0.4 is level 2, 1.5 level 0.
        assertEquals(listOf(1, 0, 1), counts.getValue("Visceral Fat").toList())
        // Only Ben has a VO2max; members without a value are in no slice.
        assertEquals(1, counts.getValue("VO\u2082max").sum())
        // Both members fall in some Body Score slice, so the three counts add up to 2.
        assertEquals(2, counts.getValue("Body Score").sum())
    }

    @Test
    fun rankingGivesEachMembersLevelAndChangeSinceTheStudyBefore() {
        repository.loadOverview("2023-12-01").blockingGet()

        // The argument selects a metric by position: 3 gives the RHR levels (2 and 1) and 5 gives
        // the Lean Mass levels, both matching their donuts.
        val ranking = repository.buildRanking(3).associateBy { it.user.name }
        assertEquals(2, ranking.getValue("Ben").optimal)
        // The difference is the change since the study before; a negative value means this
        // member's latest value is 7 lower.
        assertEquals(-7.0, ranking.getValue("Ben").difference, 1e-9)
        assertEquals(1, ranking.getValue("Cleo").optimal)
        // A difference of 0.0 means no change since the previous study.
        assertEquals(0.0, ranking.getValue("Cleo").difference, 1e-9)
    }

    @Test
    fun leanMassRankingGivesTheSameLevelsAsItsDonut() {
        val counts = repository.loadOverview("2023-12-01").blockingGet()

        // Ben (male) lean 60 of 75 is level 1, Cleo (female) 42 of 70 level 0.
        assertEquals(listOf(1, 1, 0), counts.getValue("Lean Mass").toList())
        val ranking = repository.buildRanking(5).associateBy { it.user.name }
        assertEquals(1, ranking.getValue("Ben").optimal)
        assertEquals(0, ranking.getValue("Cleo").optimal)
    }

    @Test
    fun trendsAverageTheMembersValuesPerMonth() {
        repository.loadOverview("2023-12-01").blockingGet()

        val rhr = repository.buildCharts().single { it.label == "RHR" }.chartData.getDataSetByIndex(0)
        // One point per month, each the average of the members' values: 55 and then 54.
        assertEquals(listOf(55f, 54f), (0 until rhr.entryCount).map { rhr.getEntryForIndex(it).y })
    }
}
