/*
 * Seeds a local backend server with three VO2 tests, opens a session, and stores the tests through
 * UserDataManager, so TrendStore reads them from local storage. The first test checks dates,
 * percentiles, rating labels, the year and week comparison, heart-rate figures and zone charts
 * against those tests. The second subscribes to the report exporter and checks the PDF it writes.
 * That PDF comes from the PDF shadow, which records finished pages and writes their count.
 */
package app.vo2.history

import android.content.Context
import app.network.ApiClient
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import java.io.File
import java.nio.file.Files
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.quadevio.ShadowPdfDocument

/** The VO2 history's figures and its report, on VO2 tests from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class TrendStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        // Each test has a vo2 block and an hr block with the same four keys, keyed by the test's
        // date.
        Files.writeString(data, """{"scans/vo2": {
            "2024-01-10": {"vo2": {"vo2_max": "48.25", "pred_max": "50", "at": "30", "at2": "40"},
                           "hr": {"vo2_max": "185", "pred_max": "195", "at": "140", "at2": "165"}},
            "2024-06-10": {"vo2": {"vo2_max": "56.4", "pred_max": "52", "at": "34", "at2": "47"},
                           "hr": {"vo2_max": "188", "pred_max": "195", "at": "142", "at2": "168"}},
            "2025-06-20": {"vo2": {"vo2_max": "40.0", "pred_max": "52", "at": "25", "at2": "33"},
                           "hr": {"vo2_max": "180", "pred_max": "194", "at": "130", "at2": "160"}}
        }}""")
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        openBackendSession(context, "ana@example.org", "secret-pass-1")
        // The VO2 step of UserDataManager.loadUserData
        val manager = UserDataManager(context)
        // 2000-01-01 is earlier than every seeded test, so all three are fetched. The manager is
        // released once the data is stored.
        manager.storeVo2Data(ApiClient(context).createService().getVo2Data("2000-01-01").blockingGet())
        manager.release()
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * Midnight, local time, on the given date. The 1-based month is turned into Calendar's 0-based
     * field.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }.time

    @Test
    fun percentileAndRatingFollowTheReferenceBands() {
        val store = TrendStore(context)
        // Dates come newest first.
        assertEquals(listOf(day(2025, 6, 20), day(2024, 6, 10), day(2024, 1, 10)), store.getDates())

        // The signed-in user has no birth date and the default sex: the male reference under 30
        // (band edges 41.7, 45.4, 51.1, 55.4).
        val middle = store.getPercentile(day(2024, 1, 10))
        // 48.25 lies between the edges 45.4 and 51.1, and the expected 50 equals 40 + 20 × (48.25
        // − 45.4) / 5.7, that is, 40 + 10.
        assertEquals(50.0, middle, 0.01)
        assertEquals(ResourceIds2.grade_fair, store.getRatingLabel(middle))
        val top = store.getPercentile(day(2024, 6, 10))
        // 56.4 is 1.0 above the top edge of 55.4, and the expected value is 80 + 20 × 1.0 / 4.3,
        // about 84.65.
        assertEquals(80.0 + 20.0 * 1.0 / 4.3, top, 0.01)
        assertEquals(ResourceIds2.grade_excellent, store.getRatingLabel(top))
        val low = store.getPercentile(day(2025, 6, 20))
        // Below the first edge, 40.0 is scaled from zero: 20 × 40 / 41.7 ≈ 19.18.
        assertEquals(20.0 * 40.0 / 41.7, low, 0.01)
        assertEquals(ResourceIds2.grade_needs_improvement, store.getRatingLabel(low))
        // 65 lies between the 60 and 80 points, which is rated good.
        assertEquals(ResourceIds2.grade_good, store.getRatingLabel(65.0))

        // The newest test against the newest one at least a year and a week before it
        val (year, week) = store.getComparison()
        // The newest test is 2025-06-20. The newest test at least a year and a week earlier is
        // 2024-06-10, so both differences are 40.0 − 56.4 = −16.4.
        assertEquals(40.0 - 56.4, year!!, 0.001)
        assertEquals(40.0 - 56.4, week!!, 0.001)

        val stats = store.getHeartRateStats(day(2024, 6, 10))!!
        // For this date, the zone limits match the hr block's at, at2 and vo2_max values.
        assertEquals("142", stats.lowMax)
        assertEquals("168", stats.moderateMax)
        assertEquals("188", stats.highMax)
        // VT1 pairs the hr and vo2 "at" values with a percentage; 34 / 56.4 ≈ 0.60, matching the
        // expected 60%.
        assertEquals(Triple("142", "34", "60%"), stats.vt1)
        // A date with no test gives null.
        assertNull(store.getHeartRateStats(day(2023, 1, 1)))
        // There are six zone charts, and the first holds three entries, as many as there are
        // stored tests.
        assertEquals(6, store.getZoneCharts().size)
        assertEquals(3, store.getZoneCharts()[0].entryCount)
    }

    @Test
    fun reportHasAPageForTheTestAndTheOneBeforeIt() {
        val store = TrendStore(context)
        val emitted = ArrayList<File?>()
        // The subscription is made before the requests, and both files are in the list right after
        // the two calls, so each request emits before it returns.
        val subscription = store.reportExporter.observeReport().subscribe { emitted.add(it) }
        store.reportExporter.requestReport(store.dates[0], store.dates[1])
        store.reportExporter.requestReport(store.dates[1], store.dates[2])
        subscription.unsubscribe()
        assertEquals(2, emitted.size)
        // The report file sits in an ObraNor folder under filesDir.
        assertEquals(File(File(context.filesDir, "ObraNor"), TrendStore.REPORT_NAME), emitted[1])
        // The shadow writes "/Count n" for n finished pages, so the report has two pages: the
        // chosen test and the one before it.
        assertTrue(emitted[1]!!.readText(Charsets.ISO_8859_1).contains("/Count 2"))
    }
}
