package com.obranor.core.managers

import android.content.Context
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.units.Length
import backend.BackendServer
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDateTime
import java.time.ZoneId

/** The manager's reading, aggregation and upload, on the stand-in for the Health Connect provider. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = startStandIns(null)
    }

    @After
    fun stop() = stopStandIns(backend)

    /** A half hour two days ago: a walk, a ride, a run with its heart rate, and a rest after it. */
    private fun provider(): FakeHealthConnectClient {
        // Read permissions are granted for these four record types only.
        val granted = listOf(StepsRecord::class, DistanceRecord::class, CyclingPedalingCadenceRecord::class, HeartRateRecord::class)
            .map { HealthPermission.getReadPermission(it) }.toSet()
        val client = FakeHealthConnectClient(FakePermissionController(granted))
        val zone = ZoneId.systemDefault()
        // t0 is two days ago plus one hour, and every record takes the zone offset in force at t0.
        val t0 = LocalDateTime.now().minusDays(2).plusHours(1).atZone(zone).toInstant()
        val off = zone.rules.getOffset(t0)
        val meta = Metadata.manualEntry()
        fun at(s: Long) = t0.plusSeconds(s)
        runBlocking {
            // Worked figures: steps 1200 + 800 = 2000; cadence samples 80 and 90 average 85;
            // heart-rate samples 100, 140 and 60 give a mean of 100, a minimum of 60 and a maximum
            // of 140.
            client.insertRecords(listOf(
                StepsRecord(at(0), off, at(600), off, 1200, meta),
                StepsRecord(at(900), off, at(1500), off, 800, meta),
                DistanceRecord(at(0), off, at(600), off, Length.meters(950.0), meta),
                CyclingPedalingCadenceRecord(at(0), off, at(300), off,
                    listOf(CyclingPedalingCadenceRecord.Sample(at(60), 80.0), CyclingPedalingCadenceRecord.Sample(at(120), 90.0)), meta),
                ExerciseSessionRecord(at(0), off, at(1200), off, meta, ExerciseSessionRecord.EXERCISE_TYPE_RUNNING, exerciseRoute = null),
                HeartRateRecord(at(60), off, at(600), off,
                    listOf(HeartRateRecord.Sample(at(100), 100), HeartRateRecord.Sample(at(200), 140)), meta),
                HeartRateRecord(at(1500), off, at(1800), off, listOf(HeartRateRecord.Sample(at(1700), 60)), meta)
            ))
        }
        return client
    }

    @Test
    fun dailyFiguresAndWorkoutsAreAggregatedAndUploaded() {
        // Opens and signs in a backend session so that the upload is authorised; the returned
        // session is queried at the end.
        val session = openBackendSession(context, "ana@example.org", "secret-pass-1")
        val manager = HealthConnectManager(context) { provider() }

        runBlocking {
            // Permissions are read before the data, in the order the test calls them.
            manager.getPermissions()
            manager.getFitData()
        }

        // The backend's lifestyle path holds the uploads; single() requires exactly one upload and
        // exactly one day in it.
        val uploads = JsonParser.parseString(get("lifestyle", session)).asJsonArray
        val days = uploads.single().asJsonObject.getAsJsonObject("lifestyleDays")
        val day = days.entrySet().single().value.asJsonObject
        assertEquals(100.0, day["meanHR"].asDouble, 0.0)
        assertEquals(60.0, day["minHR"].asDouble, 0.0)
        assertEquals(140.0, day["maxHR"].asDouble, 0.0)
        val activities = day.getAsJsonArray("activities").associate { it.asJsonObject["type"].asString to it.asJsonObject["quantity"].asDouble }
        // Miles are 950 m converted by Length, and the cycling figure is the cadence mean of (80 +
        // 90) / 2 = 85.
        assertEquals(mapOf("Walk/run (steps)" to 2000.0, "Walk/run (miles)" to Length.meters(950.0).inMiles, "Cycling" to 85.0), activities)
        // Only the heart rate recorded within the run belongs to it
        val workout = day.getAsJsonArray("workout").single().asJsonObject
        // The run spans 0 to 1200 s, so the samples at 100 s and 200 s count and the 60 at 1700 s
        // does not.
        assertEquals(listOf(100.0, 140.0), workout.getAsJsonArray("heartRates").map { it.asDouble })
        // The session's fitRequested value is no longer 0 after the upload.
        assertNotEquals(0L, session.fitRequested())
    }

    @Test
    fun activityHistoryGroupsDaysWithoutHeartRate() {
        val manager = HealthConnectManager(context) { provider() }

        // A three-day window reaches back past the records from two days ago.
        val history = runBlocking { manager.getActivityData(3) }

        // These are the same three activity totals as in the upload, with no heart-rate entries.
        assertEquals(mapOf("Walk/run (steps)" to 2000.0, "Walk/run (miles)" to Length.meters(950.0).inMiles, "Cycling" to 85.0),
            history.associate { it.type to it.value })
        // Every history entry falls on one date, two days before today.
        assertEquals(LocalDateTime.now().minusDays(2).toLocalDate(), history.map { it.time.toLocalDate() }.distinct().single())
    }

    /** What the backend holds at the path, read with the session's token. */
    private fun get(path: String, session: SessionManager): String {
        // The token is read from the app's private preferences under SessionManager.TOKEN.
        val token = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null)
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Reading inputStream throws on an error status, which fails the test.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
