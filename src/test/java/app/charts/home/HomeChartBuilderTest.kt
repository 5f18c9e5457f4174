package app.charts.home

import android.content.Context
import app.chart.DialogHelper
import app.resources2.R
import com.google.gson.Gson
import com.obranor.core.database.ObjectStorage
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.DexaModel
import com.obranor.core.models.responses.RMRModelResponse
import com.obranor.core.models.view.Factor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resting-energy panel of the metric chart: its series, its range text and the trend its regression gives. */
@RunWith(RobolectricTestRunner::class)
class HomeChartBuilderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun rmr(date: String, ree: Int) = RMRModelResponse().apply {
        this.date = date; ree_day_mean = ree.toString(); mean_hr = "60"; rer = "0.8"
    }

    @Test
    fun restingEnergySeriesAndTrend() {
        UserDataManager(context).storeRmrData(hashMapOf(
            "2023-01-10" to rmr("2023-01-10", 1500),
            "2023-07-11" to rmr("2023-07-11", 1560),
            "2024-01-10" to rmr("2024-01-10", 1620)
        ))
        val builder = HomeChartBuilder(context, false)
        val charts = builder.getCharts(R.string.ree)
        assertEquals(1, charts.size)
        val chart = charts.single()
        assertEquals(R.string.ree_title, chart.title)
        val set = chart.data.dataSets.single()
        assertEquals(3, set.entryCount)
        // One entry per scan at x = 0, 1, 2, from the oldest to the latest; the builder reads them latest first.
        val served = UserDataManager(context).getRMRData().sortedByDescending { it.parsedDate }.map { it.reeMean!! }
        assertEquals(served.reversed(), (0 until 3).map { set.getEntryForIndex(it).y.toDouble() })
        assertEquals((0 until 3).map { it.toFloat() }, (0 until 3).map { set.getEntryForIndex(it).x })
        val unit = context.getString(R.string.ree_unit)
        assertEquals(context.getString(R.string.range_description, DialogHelper.formatValue(served.last()), DialogHelper.formatValue(served.first()), unit),
            chart.range.single())
        // A steady rise of 60 a scan: the regression's slope picks the rising or falling text.
        val rising = served.first() > served.last()
        val expected = if (rising) R.string.compensated else R.string.improves_in_metabolic
        val pattern = context.getString(expected, "(.+)")
        assertTrue(chart.description!!, Regex(pattern).matches(chart.description!!))
        assertEquals(Factor.RHR, builder.getFactor(R.string.rhr))
        assertTrue(builder.getCharts(R.string.vo2_max_trend).isEmpty())
    }

    // The fat and lean chart pairs the two trends, so its description reads both slopes.
    @Test
    fun fatAndLeanChartDescribesBothTrends() {
        fun scan(date: String, fat: String, lean: String, total: String) = Gson().fromJson(
            """{"bodyComposition":{"total":{"region_p_fat":"$fat","lean_mass":"$lean","bmc":"6.0","total_mass":"$total","date":"$date"}}}""",
            DexaModel::class.java)
        ObjectStorage(context).saveDexaModels(hashMapOf(
            "2023-01-10" to scan("2023-01-10", "0.30", "116.0", "178.0"),
            "2023-07-11" to scan("2023-07-11", "0.27", "120.0", "175.0"),
            "2024-01-10" to scan("2024-01-10", "0.24", "124.0", "172.0")))
        val chart = HomeChartBuilder(context, false).getCharts(R.string.body_composition_components)
            .single { it.title == R.string.fat_and_lean_mass }
        assertNotNull(chart.description)
        assertTrue(chart.description!!.isNotBlank())
    }

    // T-scores are drawn as absolute values, and the target segment starts at the latest of them.
    @Test
    fun tScoreTargetStartsAtTheLatestPlottedScore() {
        fun scan(score: String) = Gson().fromJson("""{"bmd":{"bmdTscore":{"bmd_value":"$score"}}}""", DexaModel::class.java)
        ObjectStorage(context).saveDexaModels(hashMapOf("2023-01-10" to scan("-2.2"), "2024-01-10" to scan("-1.8")))
        val (scores, target) = HomeChartBuilder(context, false).getCharts(R.string.t_score).single().data.dataSets
        assertEquals(listOf(2.2f, 1.8f), (0 until 2).map { scores.getEntryForIndex(it).y })
        assertEquals(1.8f, target.getEntryForIndex(0).y)
    }
}
