package app.quadevio

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chart.DialogHelper
import org.robolectric.RuntimeEnvironment
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import com.google.gson.Gson
import com.obranor.core.database.ObjectStorage
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DexaReportTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun model(fat: Double, lean: Double, total: Double) = BodyCompositionModel().apply {
        date = "2024-03-01"; regionFat = fat; leanMass = lean; this.totalMass = total; bmc = 6.0
    }

    // The native score over ten, capped at ten, with the colour and label of its whole part.
    @Test
    fun computeScoreScalesTheNativeScoreAndPicksItsBand() {
        val native = NativeManager()
        for (data in listOf(model(0.12, 140.0, 170.0), model(0.30, 110.0, 170.0), model(0.45, 90.0, 190.0))) {
            val raw = native.calculateBodyCompScore(0, 40.0, data.regionFat!!, data.leanMass!!, data.totalMass!!, 1.2, 0.5, 20.0)
            val score = DexaReportBuilder.computeScore(native, 0, 40.0, data, 1.2, 0.5, 20.0)
            val expected = if (raw > 100.0) 10.0 else raw / 10
            assertEquals(expected, score.score, 1e-9)
            val bucket = expected.toInt()
            val color = when { bucket >= 9 -> ColorRes.gradeA; bucket == 8 -> ColorRes.gradeB; bucket == 7 -> ColorRes.gradeC; bucket == 6 -> ColorRes.gradeD; else -> ColorRes.gradeF }
            val label = when { bucket >= 9 -> ResourceIds2.gradeLabelA; bucket == 8 -> ResourceIds2.gradeLabelB; bucket == 7 -> ResourceIds2.gradeLabelC; else -> ResourceIds2.gradeLabelD }
            assertEquals(color, score.colorRes)
            assertEquals(label, score.labelRes)
            assertEquals(data.parsedDate.time, score.timeMillis)
        }
    }

    private fun scan(date: String, fat: String, lean: String, total: String): DexaModel {
        fun region(f: String, l: String, t: String) =
            """{"region_p_fat":"$f","lean_mass":"$l","bmc":"6.0","total_mass":"$t","date":"$date"}"""
        val json = """{"bodyComposition":{"total":${region(fat, lean, total)},"trunk":${region(fat, "60.0", "80.0")},""" +
            """"arms":${region(fat, "18.0", "22.0")},"legs":${region(fat, "45.0", "60.0")},""" +
            """"android":${region(fat, "8.0", "10.0")},"gynoid":${region(fat, "15.0", "20.0")}},""" +
            """"metadata":{"signature":{"name":"Dr Sign","honorific":"MD"}},""" +
            """"visceralFat":{"estimated_visceral_adipose_tissue":"1.1","date":"$date"}}"""
        return Gson().fromJson(json, DexaModel::class.java)
    }

    private fun signedInBuilder(): DexaReportBuilder {
        SessionManager(context).saveUser(UserModel("dexa@example.com").apply { name = "Dexa Client"; height = 175.0 })
        ObjectStorage(context).saveDexaModels(hashMapOf(
            "2024-01-10" to scan("2024-01-10", "0.28", "120.0", "175.0"),
            "2024-04-10" to scan("2024-04-10", "0.24", "126.0", "172.0")
        ))
        return DexaReportBuilder(context).apply { loadAllData() }
    }

    // The body score of each stored scan goes through the native score of that scan's totals.
    @Test
    fun bodyScoreOfEachScanComesFromItsTotals() {
        val builder = signedInBuilder()
        val dates = builder.getDates()
        assertEquals(2, dates.size)
        for (d in dates) {
            val total = builder.getDataOnDate(d)["total"]!!
            val score = builder.buildBodyScore(total, 1.1, null, null, null)
            val direct = DexaReportBuilder.computeScore(NativeManager(), builder.getGenderIndex(), builder.getUser()!!.age, total, 1.1, null, null)
            assertEquals(direct.score, score.score, 1e-9)
        }
        val chart = builder.buildChartConfig()
        assertEquals(2, chart.dataSets[0].entryCount)
    }

    // Scans without bone density values: the T-score chart is built empty, with no projection.
    @Test
    fun boneDensityChartWithoutTScoresIsEmpty() {
        val builder = signedInBuilder()
        builder.initScoreData(builder.getDates()[0])
        val chart = builder.buildBmdTrend()
        assertEquals(1, chart.data.size)
        assertEquals(0, chart.data[0].entryCount)
    }

    // The DXA report for two dates: summary, composition and regional pages in filesDir/ObraNor.
    @Test
    fun dxaReportIsWrittenWithItsPagesForTwoDates() {
        val builder = signedInBuilder()
        val dates = builder.getDates()
        builder.applyDateSettings(dates[0])
        val body = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        builder.pdfBuilder.generate(dates[0], dates[1], body)
        val file = builder.pdfBuilder.pagesObservable.toBlocking().first()
        assertNotNull(file)
        assertEquals("DXA.pdf", file!!.name)
        assertEquals("ObraNor", file.parentFile!!.name)
        val text = file.readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        assertEquals(3, Regex("/Type\\s*/Page\\b(?!s)").findAll(text).count())

        // Pages 2 and 3 as drawn: no chart box with the empty-data text, the lean mass history at
        // the foot of page 2 and the regional charts hold their lines, the body image is no thumbnail;
        // page 2's right half holds the totals (5 lines) and the client and signature block (8), page
        // 3's left half the four region rows (16 lines).
        val (composition, regions) = ShadowPdfDocument.pageBitmaps.takeLast(2)
        fun rows(page: Bitmap, color: Int) = (0 until page.height).filter { y -> (0 until page.width).any { page.getPixel(it, y) == color } }
        // lines of text in the columns xs: runs of rows holding the text colour at half coverage or more
        val ink = TextView(context).currentTextColor
        fun lines(page: Bitmap, xs: IntRange) = (0 until page.height).filter { y -> xs.any { x -> page.getPixel(x, y).let { p ->
            Color.alpha(p) > 127 && listOf(16, 8, 0).all { Math.abs((p shr it and 255) - (ink shr it and 255)) <= 2 } } } }
            .let { r -> r.count { it - 1 !in r } }
        assertEquals(13, lines(composition, composition.width / 2 until composition.width))
        assertEquals(16, lines(regions, 0 until regions.width / 2))
        val line = ContextCompat.getColor(context, app.R.color.chart_line)
        for (page in listOf(composition, regions)) assertEquals(emptyList<Int>(), rows(page, Color.rgb(247, 189, 51)))
        assertTrue(rows(composition, line).any { it > composition.height * 3 / 4 })
        assertTrue(rows(regions, line).isNotEmpty())
        assertTrue(rows(composition, Color.RED).size > DialogHelper.dpToPx(96))
    }
}
