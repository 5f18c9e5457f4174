/*
 * Builds the preventative report PDF under Robolectric with the PDF shadow installed, then checks
 * the file name and that the page tree counts seven pages. The input is a user, a location, three
 * summaries, three factor graphs, a list of three nulls and a map of per-factor numbers. The graph
 * helper spaces its entries 180 units apart on x.
 */
package app.preventative

import androidx.appcompat.app.AppCompatActivity
import app.quadevio.ShadowPdfDocument
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obranor.core.models.LocationModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.Factor
import home.HomeViewModel.PreventiveSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The preventative report: results, comparison, intro, summary, notes, methodology and closing pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ReportPdfBuilderTest {

    private fun graph(vararg ys: Float) = LineData(LineDataSet(ys.mapIndexed { i, y -> Entry(i * 180f, y) }, "trend"))

    @Test
    fun writesTheSevenPages() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val user = UserModel("ana@example.org").apply { name = "Ana"; gender = UserModel.Gender.FEMALE; dateOfBirth = "04/02/1980" }
        // Only the id, name, street, town, state and country carry real text; the remaining fields
        // are blank, zero or null.
        val location = LocationModel("1", "Main clinic", "1 Road", "Town", "TX", null, "US", "", "", 0.0, 0.0, "-6", null, null, null, 0L)
        val summaries = listOf(
            PreventiveSummary(0.3, "30", "low risk", null, null, Factor.CAD, false, true),
            PreventiveSummary(0.5, "50", "medium risk", null, null, Factor.T2D, false, true),
            PreventiveSummary(0.6, "1400", "kcal", null, null, Factor.RMR, false, true)
        )
        // generatePdf returns the written file directly on the test thread, so no waiting is
        // needed.
        val file = ReportPdfBuilder().generatePdf(
            context, user, "2024-01-10", summaries,
            mapOf(Factor.CAD to graph(20f, 30f), Factor.T2D to graph(40f, 35f), Factor.BIO_AGE to graph(44f, 42f)),
            location, listOf(null, null, null),
            mapOf(Factor.CAD to 0.5, Factor.T2D to -1, Factor.BIO_AGE to 0.2)
        )
        assertEquals("DxReport.pdf", file.name)
        // "/Count 7" is the total in the page tree. Reading as ISO-8859-1 keeps every byte as one
        // character, so the text search works on the binary file.
        assertTrue(file.readText(Charsets.ISO_8859_1).contains("/Count 7"))
    }
}
