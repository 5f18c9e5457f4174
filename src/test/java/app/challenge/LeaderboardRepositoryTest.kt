/*
 * Runs LeaderboardRepository against a local BackendServer seeded from a temporary JSON file. It
 * covers location rankings per metric, the challenge ranking built from members' studies, how each
 * period option sets a challenge's end time, and create, edit, leave and delete calls. Each test
 * first runs start(), which writes the data, points ApiClient at the server through a system
 * property and opens a session. repository() then polls until GeneralManager has stored the
 * locations and metrics. backendGet reads the server's state back with the session token, so the
 * assertions check what reached the backend and not only what the repository returns.
 */
package app.challenge

import android.content.Context
import app.chart.DialogHelper
import app.network.ApiClient
import app.resources2.R
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obranor.core.managers.GeneralManager
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.NicknameModel
import com.obranor.core.models.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.util.Calendar

/** The challenges' repository on the backend stand-in, with a signed-in session and the native stand-in's scores. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * Seconds in one day; every challenge time here is in epoch seconds, not milliseconds.
     */
    private val day = 86400L
    /**
     * parseDate gives a Date in milliseconds, so dividing by 1000 puts t0 on the same seconds
     * scale as challenge_start and challenge_end.
     */
    private val t0 = DialogHelper.parseDate("2024-03-01", "yyyy-MM-dd").time / 1000

    @Before
    fun start() {
        // Each run gets a fresh temporary directory under this property, and stop() clears the
        // property again.
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        // The two leaderboard groups hold three locations in all, which is the count repository()
        // waits for. Challenge 1 runs 56 days from t0 with a one-week test window. Member studies
        // sit at day offsets -3 and 50 for u1, -30 and 10 for u2, and -60 for u3.
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{
            "leaderboards": [[
                {"location": "North", "p_fat": 0.30, "fat_mass": 24.0, "lean_mass": 52.0, "viceral_fat": 1.2, "bmd": 1.10},
                {"location": "South", "p_fat": 0.22, "fat_mass": 18.0, "lean_mass": 60.0, "viceral_fat": 0.7, "bmd": 1.25}
            ], [
                {"location": "East", "p_fat": 0.26, "fat_mass": 21.0, "lean_mass": 55.0, "viceral_fat": 0.9, "bmd": 1.05}
            ]],
            "leaderboard-metrics": [{"id": 2, "name": "Fat mass"}, {"id": 4, "name": "Lean mass"}],
            "locations": [],
            "challenges": [{"id": 1, "leaderboard_id": 1, "name": "Spring cut", "description": "Lose fat", "metric": 2,
                "challenge_start": $t0, "challenge_end": ${t0 + 56 * day}, "test_window": 1, "status": "o", "members": ["ann@example.org"]}],
            "challenges/1/members": [
                {"user_id": "u1", "email_address": "ann@example.org", "study_date": "${date(-3)}", "fat_mass": 30.0},
                {"user_id": "u1", "email_address": "ann@example.org", "study_date": "${date(50)}", "fat_mass": 27.0},
                {"user_id": "u2", "email_address": "bob@example.org", "study_date": "${date(-30)}", "fat_mass": 20.0},
                {"user_id": "u2", "email_address": "bob@example.org", "study_date": "${date(10)}", "fat_mass": 22.0},
                {"user_id": "u3", "email_address": "cy@example.org", "study_date": "${date(-60)}", "fat_mass": 25.0}
            ]
        }""")
        // The server must be running before its url() can be set as ApiClient's base URL on the
        // next line.
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // The session must be open before any repository call; backendGet later reads the token
        // that it leaves in the app's shared preferences.
        openBackendSession(context, "ann@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        // The server is stopped first, then both properties are cleared so no later test inherits
        // this URL or directory.
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * Formats t0 shifted by whole days as yyyy-MM-dd; for example, date(-3) is three days before
     * the challenge start.
     */
    private fun date(days: Int): String = DialogHelper.formatDate(java.util.Date((t0 + days * day) * 1000), "yyyy-MM-dd")

    /** Loads the location leaderboards and metrics into storage, as the app's sync does, and waits for them. */
    private fun repository(): LeaderboardRepository {
        // Allows up to 30 seconds, polling every 500 ms, for general data to be stored.
        val deadline = System.currentTimeMillis() + 30_000
        // Loops while fewer than three locations or no metrics are stored, building a new
        // GeneralManager on each check.
        while (GeneralManager(context).let { it.getLocationData().size < 3 || it.getMetrics().isEmpty() }) {
            // Once the deadline has passed, check throws IllegalStateException with this message
            // and the test fails.
            check(System.currentTimeMillis() < deadline) { "general data never stored" }
            GeneralManager(context).loadGeneralData()
            Thread.sleep(500)
        }
        return LeaderboardRepository(context)
    }

    private fun backendGet(path: String): com.google.gson.JsonElement {
        // Reads the token from preferences named after the package; a missing token is sent as the
        // text "Bearer null".
        val token = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("token", null)
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Reads the whole body and parses it as JSON; use closes the stream, and a non-success
        // status makes inputStream throw.
        return connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()) }
    }

    @Test
    fun locationRankingsOrderEachMetricTheWayItIsBetter() {
        val repo = repository()
        // Metric 2 ranks by fat_mass ascending: South 18, East 21, North 24.
        assertEquals(listOf("South", "East", "North"), repo.buildLeaderEntries(2).map { it.location })
        // Metric 4 gives the same order through lean_mass descending: South 60, East 55, North 52.
        assertEquals(listOf("South", "East", "North"), repo.buildLeaderEntries(4).map { it.location })
        // Metric 3's values are p_fat times 100, lowest first, rounded to one decimal to absorb
        // floating-point error.
        assertEquals(listOf(22.0, 26.0, 30.0), repo.buildLeaderEntries(3).map { Math.round(it.value!! * 10) / 10.0 })
        // Metric 6 follows bmd descending: South 1.25, North 1.10, East 1.05.
        assertEquals(listOf("South", "North", "East"), repo.buildLeaderEntries(6).map { it.location })

        // Score and longevity come from the native library, computed for the signed-in user, highest first.
        val native = NativeManager()
        val scores = repo.buildLeaderEntries(0)
        assertEquals(3, scores.size)
        val south = scores.first { it.location == "South" }
        val user = repo.getUser()
        // A null user or any non-female gender is passed as 0, with age 0.0 for a null user.
        val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0
        // South's score must equal a direct native call with its p_fat, lean mass, fat plus lean
        // plus bmd, and visceral value.
        assertEquals(native.calculateBodyCompScore(gender, user?.age ?: 0.0, 0.22, 60.0, 18.0 + 60.0 + 1.25, 0.7, null, null), south.value!!, 1e-9)
        assertTrue(scores.zipWithNext().all { (a, b) -> a.value!! >= b.value!! })
        val longevity = repo.buildLeaderEntries(1)
        assertTrue(longevity.zipWithNext().all { (a, b) -> a.value!! >= b.value!! })
        assertEquals(3, longevity.size)
    }

    @Test
    fun challengeRankingCountsOnlyStudiesInsideTheWindow() {
        val repo = repository()
        // Boards are reloaded into storage and awaited before refreshBoards reads them; in the
        // reverse order getBoards might hold nothing.
        UserDataManager(context).reloadBoards().toBlocking().first()
        repo.refreshBoards()
        // single() fails unless exactly one board is held, matching the one challenge in the data.
        val board = repo.getBoards().single()
        // Maps user ids to display names; the ranking reports these names in its location field.
        val nicknames = listOf(NicknameModel("u1", "Ann", "ann@example.org"), NicknameModel("u2", "Bob", "bob@example.org"),
            NicknameModel("u3", "Cy", "cy@example.org"))
        val container = repo.loadChallengeBoard(board, nicknames).blockingGet()

        // Fat mass: lower is better. Bob's study before the window does not count; Ann's first study
        // falls inside the week the window adds before the start, so it is her baseline.
        val ranking = container.dataList!!
        assertEquals(listOf("Bob", "Ann"), ranking.map { it.location })
        // u2's value is 22 from day 10 and u1's is 27 from day 50; lower fat mass ranks first.
        assertEquals(listOf(22.0, 27.0), ranking.map { it.value })
        // u1's day -3 study lies within the week before the start, so it becomes the baseline of
        // 30.
        assertEquals(30.0, ranking[1].baseValue!!, 0.0)
        // u2's day -30 study is outside that week, so u2 has no baseline.
        assertNull(ranking[0].baseValue)
        // Per-member history is keyed by email address, latest study first.
        assertEquals(listOf(27.0, 30.0), container.subdata["ann@example.org"]!!.map { it.value })
        // u3's only study, at day -60, is outside the window, so u3 is listed as pending rather
        // than ranked.
        assertEquals(listOf("Cy"), container.pending!!.map { it.location })
        assertEquals("Fat mass", container.model!!.metricName)
    }

    @Test
    fun eachPeriodSetsItsEndDateAndReadsBackAsTheSameOption() {
        val repo = repository()
        val starts = Calendar.getInstance().apply { timeInMillis = t0 * 1000 }
        // Works on a clone so that starts stays at t0 for every period.
        fun plus(field: Int, amount: Int) = (starts.clone() as Calendar).apply { add(field, amount) }.timeInMillis / 1000
        // A LinkedHashMap keeps the options in insertion order; 180 days and 360 days are calendar
        // months and a year, not fixed day counts.
        val expected = linkedMapOf(
            R.string.option_30d to t0 + 56 * day,
            R.string.option_90d to t0 + 90 * day,
            R.string.option_180d to plus(Calendar.MONTH, 6),
            R.string.option_360d to plus(Calendar.YEAR, 1),
            R.string.option_last_year to 0L
        )
        for ((period, end) in expected) {
            val challenge = ChallengeModel().apply {
                groupName = "Period $period"; challengeDescription = "d"; metric = 2; status = "o"
                // The last-year option is given a test window of 0; every other option gets one
                // week.
                this.period = period; this.start = starts.time; testWindowInWeeks = if (period == R.string.option_last_year) 0 else 1
            }
            repo.createChallenge(challenge).blockingGet()
            // Challenges are found by their unique group name, since the backend assigns ids.
            val stored = (backendGet("challenges") as JsonArray).map { it.asJsonObject }.single { it.get("groupName")?.asString == "Period $period" }
            assertEquals(t0, stored.get("challengeStart").asLong)
            assertEquals(end, stored.get("challengeEnd").asLong)
            // The edit dialog reads the period back from the stored times under the same key it stores.
            val readBack = ChallengeModel().apply { challengeStart = t0; challengeEnd = end }.apply { fillMissingData() }
            assertEquals(period, readBack.period)
        }
    }

    @Test
    fun createEditLeaveAndDeleteReachTheBackend() {
        val repo = repository()
        val startDate = java.util.Date(t0 * 1000)
        val challenge = ChallengeModel().apply {
            groupName = "Summer"; challengeDescription = "Gain lean"; metric = 4; status = "o"
            // Metric 4 over 90 days, with a two-week test window.
            period = R.string.option_90d; this.start = startDate; testWindowInWeeks = 2
        }
        repo.createChallenge(challenge).blockingGet()
        val created = (backendGet("challenges") as JsonArray).map { it.asJsonObject }.single { it.get("groupName")?.asString == "Summer" }
        val id = created.get("id").asLong
        assertEquals(t0 + 90 * day, created.get("challengeEnd").asLong)

        challenge.groupName = "Summer cut"
        // Changing the period must move the stored end from 90 days to six calendar months after
        // the start.
        challenge.period = R.string.option_180d
        repo.updateChallenge(id, challenge).blockingGet()
        val edited = backendGet("challenges/$id") as JsonObject
        assertEquals("Summer cut", edited.get("groupName").asString)
        assertEquals(Calendar.getInstance().apply { timeInMillis = t0 * 1000; add(Calendar.MONTH, 6) }.timeInMillis / 1000,
            edited.get("challengeEnd").asLong)

        // Leaves challenge 1 from the data, where the signed-in email is a member; the backend
        // records the departure under the user "me".
        repo.leaveBoard(1).blockingGet()
        assertEquals("me", (backendGet("challenges/1/departures") as JsonArray).single().asJsonObject.get("user").asString)

        // deleteBoard must emit true, and the next listing must no longer contain the id.
        assertTrue(repo.deleteBoard(id).blockingGet())
        assertTrue((backendGet("challenges") as JsonArray).none { it.asJsonObject.get("id").asLong == id })
    }
}
