/*
 * Loads the home dashboard through HomeViewModel against a backend seeded from the userdata
 * fixture. It checks the resulting HomeData, then builds the scan report PDF from it. loadedModel
 * fixes the call order every test relies on: loadUserData, then createUserObservable for the data,
 * then initScoreCalculator with that data's score. The PDF test runs with ShadowPdfDocument and
 * reads the written file as bytes to count its page objects.
 */
package home

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.ContextThemeWrapper
import app.pelreto.charts.ReportPdf
import app.quadevio.ShadowPdfDocument
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.HomeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.nio.file.Path

/** The home dashboard's load and the 360 scan report, on the user's data from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class HomeReportTest {
    // The screens hand their activity, so the report's card views find the app's Material theme.
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), app.resources2.R.style.AppTheme)
    private lateinit var backend: BackendServer
    /**
     * This user is passed to openBackendSession, so the session carries its gender and date of
     * birth.
     */
    private val user = UserModel("home@example.org").apply {
        gender = UserModel.Gender.FEMALE
        dateOfBirth = "03/15/1980"
    }

    @Before
    fun start() {
        backend = startStandIns(Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI()))
        // The session is opened with this user, not only its address.
        openBackendSession(context, user.emailAddress, "secret-pass-1", user)
    }

    @After
    fun stop() = stopStandIns(backend)

    private fun loadedModel(): Pair<HomeViewModel, HomeData> {
        val model = HomeViewModel(context)
        // blockingGet waits for the load, and false here means the user data did not load.
        assertTrue(model.loadUserData().blockingGet())
        val data = model.createUserObservable().toBlocking().first()
        // The calculator is initialised with the loaded score before hasDataFor, buildSummaries or
        // the report use the model.
        model.initScoreCalculator(data.score)
        return model to data
    }

    // Pull to refresh: the latest two scans side by side, the RMR record, the tiles and the health card.
    @Test
    fun homeLoadComparesTheLatestTwoScans() {
        val (model, data) = loadedModel()
        // score holds the newer of the two scans and prev the one before it, as the body fat
        // values below also show.
        assertEquals("2024-01-10", data.score.bodyDate)
        assertEquals("2023-06-01", data.prev.bodyDate)
        assertEquals(27.0, data.score.bodyFat!!, 1e-6)
        assertEquals(31.0, data.prev.bodyFat!!, 1e-6)
        assertEquals(1450.0, data.score.rmrData!!.reeMean!!, 1e-9)
        assertTrue(model.hasDataFor(ResourceIds2.dataBodyTab, data))
        assertTrue(model.hasDataFor(ResourceIds2.dataRmrTab, data))
        // The user has body and RMR data but none for the full access tab.
        assertFalse(model.hasDataFor(ResourceIds2.dataFullAccessTab, data))
        val summaries = model.buildSummaries(data)
        assertEquals(6, summaries.size)
    }

    // The 360 scan report: five pages (composition, scores, limbs, summary, closing) in ScanReport.pdf.
    @Test
    fun scanReportIsWrittenWithItsFivePages() {
        val (model, data) = loadedModel()
        val report = ReportPdf(context, model)
        // A solid 40 by 80 bitmap is sent on frontSubject under the composition key before
        // createPdf, so the report has an image to draw.
        val composition = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        report.frontSubject.onNext(hashMapOf("composition" to composition))
        val file = report.createPdf(data)
        assertNotNull(file)
        assertEquals("ScanReport.pdf", file!!.name)
        // ISO-8859-1 maps every byte to exactly one char, so binary streams in the PDF decode
        // without error and the text can be searched.
        val text = file.readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // The \b and the (?!s) lookahead leave out /Type /Pages, the page tree node, so only page
        // objects are counted.
        assertEquals(5, Regex("/Type\\s*/Page\\b(?!s)").findAll(text).count())
    }
}
