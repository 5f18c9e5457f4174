/*
 * Seeds a local BackendServer with three resting-metabolism tests and stores them on the device
 * through UserDataManager in the set-up. The tests then check what Repository derives from them:
 * the date list, per-date models, the resting-energy range and its label, activity-level TDEE
 * rows, history charts and the PDF report. The set-up must keep its order: the temp directory
 * property and base URL before ApiClient is built, the session before the fetch, and the store
 * before any Repository is made. The tear-down clears both system properties so no later test
 * reaches a stopped server.
 */
package app.energy

import android.content.Context
import app.network.ApiClient
import app.quadevio.ShadowPdfDocument
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import java.io.File
import java.nio.file.Files
import java.util.Calendar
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

/** The metabolism figures and report, on RMR tests from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class RepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{"scans/rmr": {
            "2024-01-10": {"ree_day_mean": "1900", "ree_day_predmax": "1800", "mean_hr": "72", "rer": "0.92"},
            "2024-06-10": {"ree_day_mean": "1400", "ree_day_predmax": "1800", "mean_hr": "62", "rer": "0.85"},
            "2025-02-01": {"ree_day_mean": "1000", "mean_hr": "58", "rer": "0.75"}
        }}""")
        // Port 0 is passed, and the address actually in use is read back through url() on the next
        // line.
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        openBackendSession(context, "ana@example.org", "secret-pass-1")
        // The RMR step of UserDataManager.loadUserData
        val manager = UserDataManager(context)
        // The fetched rows are stored before any test builds a Repository, which is given only the
        // context.
        manager.storeRmrData(ApiClient(context).createService().getRmrData("2000-01-01").blockingGet())
        manager.release()
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * clear() zeroes the time fields so the Date equals a whole-day date, and the month is shifted
     * because Calendar counts months from 0.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }.time

    @Test
    fun restingEnergyRangeAndTdeeLevels() {
        val repo = Repository(context)
        // Dates come newest first, and a day with no test gives null.
        assertEquals(listOf(day(2025, 2, 1), day(2024, 6, 10), day(2024, 1, 10)), repo.getDates())
        assertNull(repo.modelFor(day(2023, 1, 1)))

        // REE against the ±15% of the predicted maximum; without a prediction 800-2800.
        val high = repo.modelFor(day(2024, 1, 10))!!
        assertEquals(1900.0, high.reeMean!!, 0.0)
        // The first test predicts 1800, so 1800 × 0.85 = 1530 and 1800 × 1.15 = 2070; its 1900 is
        // within the range, while the second test's 1400 falls below it.
        assertEquals(Pair(1530.0, 2070.0), repo.rangeFor(day(2024, 1, 10)).let { it.first.toDouble() to it.second.toDouble() })
        assertEquals(ResourceIds2.rmr_within_range, repo.stringIdFor(high.getRMRAngle()))
        assertEquals(ResourceIds2.rmr_below_range, repo.rmrIndex(repo.modelFor(day(2024, 6, 10))!!.getRMRAngle()))
        // The newest test has no ree_day_predmax, so the fixed 800 to 2800 band applies; stdRange
        // takes the date as its string key.
        assertEquals(Pair<Number, Number>(800.0, 2800.0), repo.stdRange("2025-02-01"))

        // Activity levels, sedentary to extra active, and the fat-loss / TDEE / lean-gain rows:
        // fat loss 1000 and 500 kcal under the TDEE, lean gain 250 and 500 over it, never under 1200.
        assertEquals(listOf(1.2, 1.375, 1.55, 1.725, 1.9), Repository.factorsOfLevels())
        // At 1400 and the sedentary factor 1.2, the TDEE is 1680. Fat loss of 680 and 1180 are
        // both raised to 1200, and lean gain is 1930 and 2180. At 1.9 the TDEE is 2660, giving
        // 1660-2160 and 2910-3160.
        val rows = PdfReportGenerator.buildRanges(1400.0)
        assertEquals(5, rows.size)
        assertEquals(Triple("1200-1200", "1680", "1930-2180"), rows[0])
        assertEquals(Triple("1660-2160", "2660", "2910-3160"), rows[4])

        // History oldest first: RMR, heart rate alone and against 70 bpm, RER.
        val charts = repo.historyCharts()
        val rmr = charts[0][0].dataSets[0]
        assertEquals(listOf(1900f, 1400f, 1000f), (0 until rmr.entryCount).map { rmr.getEntryForIndex(it).y })
        // The last heart-rate chart holds two data sets: the rate and the 70 bpm line.
        assertEquals(2, charts[1].last().dataSetCount)
        val rer = charts[2][0].dataSets[0]
        assertEquals(0.75f, rer.getEntryForIndex(rer.entryCount - 1).y, 0.0001f)
    }

    @Test
    fun reportHasThreePagesForEachPairOfDates() {
        val repo = Repository(context)
        val generator = repo.getPdfBuilderInstance()
        val first = generator.generatePdf(repo.getDates()[0], repo.getDates()[1])
        assertEquals(File(File(context.filesDir, "ObraNor"), Repository.REPORT_NAME), first)
        // Reading as ISO-8859-1 maps each byte to one char, so the PDF's page-count entry /Count 3
        // can be found as text.
        assertTrue(first.readText(Charsets.ISO_8859_1).contains("/Count 3"))

        // The screen's path: new dates through updateDates, the file through the disposable.
        val emitted = ArrayList<File>()
        // The subscription is made before updateDates so the regenerated file is caught, and
        // exactly one emission is expected.
        val subscription = repo.reportGenerator()!!.getDisposable().subscribe { emitted.add(it) }
        generator.updateDates(repo.getDates()[1], repo.getDates()[2])
        subscription.unsubscribe()
        assertEquals(1, emitted.size)
        assertTrue(emitted[0].readText(Charsets.ISO_8859_1).contains("/Count 3"))
    }
}
