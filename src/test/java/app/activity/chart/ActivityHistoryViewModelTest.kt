package app.activity.chart

import android.app.Activity
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.HealthConnectStandIn
import androidx.health.connect.client.units.Length
import com.obranor.ui.DexaApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.time.ZoneId

/** The bar series, bar widths and trend figures of activity history, per period, on the Health Connect stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DexaApplication::class)
class ActivityHistoryViewModelTest {
    private lateinit var activity: Activity

    /** Steps on each of the three days before today (1000, 2000, 4000) and one walk of 950 m. */
    private fun provider(): FakeHealthConnectClient {
        // Only read permissions for steps and distance are granted. Revoking them later leaves
        // loadSeries with nothing to return.
        val granted = listOf(StepsRecord::class, DistanceRecord::class)
            .map { HealthPermission.getReadPermission(it) }.toSet()
        val client = FakeHealthConnectClient(FakePermissionController(granted))
        val zone = ZoneId.systemDefault()
        val meta = Metadata.manualEntry()
        // Each pair is (days back, step count). Each record starts one hour before the current
        // clock time on that day and lasts 600 seconds. Its offset is the zone's offset at that
        // start instant.
        val records = listOf(3L to 1000L, 2L to 2000L, 1L to 4000L).map { (daysAgo, count) ->
            val start = LocalDateTime.now().minusDays(daysAgo).minusHours(1).atZone(zone).toInstant()
            val off = zone.rules.getOffset(start)
            StepsRecord(start, off, start.plusSeconds(600), off, count, meta)
        }
        val walk = LocalDateTime.now().minusDays(2).minusHours(1).atZone(zone).toInstant()
        val off = zone.rules.getOffset(walk)
        runBlocking {
            client.insertRecords(records + DistanceRecord(walk, off, walk.plusSeconds(600), off, Length.meters(950.0), meta))
        }
        return client
    }

    @Before
    fun start() {
        // The property stays set until stop clears it, so other test classes in the same JVM never
        // see it.
        System.setProperty(DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY, "true")
        HealthConnectStandIn.client = provider()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        System.clearProperty(DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY)
    }

    @Test
    fun dailyPeriodGivesOneBarPerDayAndTheTrend() {
        // The argument selects the period across these tests: 3 for daily bars, 1 for weekly and 0
        // for 30-day buckets.
        val series = runBlocking { ActivityHistoryViewModel(activity).loadSeries(3) }

        assertEquals(listOf("Walk/run (steps)", "Walk/run (miles)"), series.map { it.name })
        val steps = series[0]
        val set = steps.chartData.getDataSetByIndex(0)
        assertEquals(listOf(1000f, 2000f, 4000f), (0 until set.entryCount).map { set.getEntryForIndex(it).y })
        val today = LocalDateTime.now().toLocalDate()
        assertEquals((3L downTo 1L).map { today.minusDays(it + 1).toEpochDay().toFloat() },
            (0 until set.entryCount).map { set.getEntryForIndex(it).x })
        assertEquals(0.7f, steps.chartData.barWidth, 1e-6f)
        // Least-squares slope of 1000, 2000, 4000 is 1500 a bucket; three buckets over two days.
        assertEquals(1500f, steps.summary!!.latest, 1e-3f)
        assertEquals(3 * 613620f / (2 * 86400), steps.summary!!.rate, 1e-4f)
        assertEquals(4000f, steps.summary!!.lastNonZero!!, 1e-3f)
        // A single walk: no slope, no span.
        val walk = series[1].summary!!
        assertEquals(0f, walk.latest, 0f)
        assertEquals(0f, walk.rate, 0f)
        // 950 m is 950 / 1609.344 ≈ 0.5903 miles, the only value in the walk series.
        assertEquals(0.5903f, walk.lastNonZero!!, 1e-4f)
    }

    @Test
    fun yearlyPeriodAveragesThirtyDayBuckets() {
        val series = runBlocking { ActivityHistoryViewModel(activity).loadSeries(0) }

        val steps = series.single { it.name == "Walk/run (steps)" }
        val set = steps.chartData.getDataSetByIndex(0)
        // The three days fall in the last 30-day bucket, shown as a daily mean.
        assertEquals(1, set.entryCount)
        assertEquals(7000f / 30f, set.getEntryForIndex(0).y, 1e-3f)
        assertEquals(27f, steps.chartData.barWidth, 1e-6f)
        assertEquals(0f, steps.summary!!.rate, 0f)
        assertEquals(7000f / 30f, steps.summary!!.lastNonZero!!, 1e-3f)
    }

    @Test
    fun weeklyPeriodDividesBySevenAndNoGrantsGiveNoSeries() {
        val steps = runBlocking { ActivityHistoryViewModel(activity).loadSeries(1) }.single { it.name == "Walk/run (steps)" }
        val set = steps.chartData.getDataSetByIndex(0)
        // The bars are summed because the three days may split across one or two weekly buckets.
        // Each bucket's total divided by 7 still adds up to 7000 / 7 = 1000.
        assertEquals(7000f / 7f, (0 until set.entryCount).map { set.getEntryForIndex(it).y }.sum(), 1e-3f)
        assertEquals(5f, steps.chartData.barWidth, 1e-6f)

        // This revokes grants on the shared fake, so the next loadSeries call sees no permissions.
        // Each start installs a new fake, so other tests keep their grants.
        runBlocking { HealthConnectStandIn.client.permissionController.revokeAllPermissions() }
        assertEquals(emptyList<String>(), runBlocking { ActivityHistoryViewModel(activity).loadSeries(1) }.map { it.name })
    }
}
