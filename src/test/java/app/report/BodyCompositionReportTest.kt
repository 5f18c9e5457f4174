/*
 * Checks the body-composition report against scans built from JSON. Each test saves a user and a
 * map of scans into local storage, builds the report from the context alone, and reads the
 * report's history. The first test compares what-if bio ages and labels with direct calls to the
 * native manager. The second checks the two-metric chart's series, axes, de-duplication of
 * repeated pairs and date range.
 */
package app.report

import app.chart.DialogHelper
import com.github.mikephil.charting.components.YAxis
import com.google.gson.Gson
import com.obranor.core.database.ObjectStorage
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.DexaModel
import com.obranor.core.models.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BodyCompositionReportTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every region of a scan carries the same fat fraction. Only the total region gets the given
     * lean and total masses; the others get fixed ones. Visceral fat is always 1.1, so two scans
     * built with equal arguments differ only in date.
     */
    private fun scan(date: String, fat: String, lean: String, total: String): DexaModel {
        fun region(f: String, l: String, t: String) =
            """{"region_p_fat":"$f","lean_mass":"$l","bmc":"6.0","total_mass":"$t","date":"$date"}"""
        val json = """{"bodyComposition":{"total":${region(fat, lean, total)},"trunk":${region(fat, "60.0", "80.0")},""" +
            """"arms":${region(fat, "18.0", "22.0")},"legs":${region(fat, "45.0", "60.0")},""" +
            """"android":${region(fat, "8.0", "10.0")},"gynoid":${region(fat, "15.0", "20.0")}},""" +
            """"visceralFat":{"estimated_visceral_adipose_tissue":"1.1","date":"$date"}}"""
        return Gson().fromJson(json, DexaModel::class.java)
    }

    /**
     * The user and the scans are stored before the report is constructed, because the constructor
     * takes only the context and must read them from there.
     */
    private fun report(scans: Map<String, DexaModel>): BodyCompositionReport {
        SessionManager(context).saveUser(UserModel("score@example.com").apply { name = "Score User"; height = 175.0 })
        ObjectStorage(context).saveDexaModels(HashMap(scans))
        return BodyCompositionReport(context)
    }

    // Dragging the body-fat and lean icons: the stat at that distance goes into the native bio age,
    // the label shows it (fat as a percent, lean as a mass of the known total).
    @Test
    fun whatIfBioAgeUsesTheStatAtTheDraggedDistance() {
        val report = report(mapOf("2024-01-10" to scan("2024-01-10", "0.28", "120.0", "175.0")))
        // With a single stored scan, the last history entry is that scan.
        val score = report.history.last()
        val native = NativeManager()
        val age = score.ages
        // The expected values use gender 0 and the scan's own age, so the assertions pass only if
        // the report gives the native manager those same inputs.
        val gender = 0
        for (distance in listOf(0.2, 0.8)) {
            // A drag distance becomes a fat fraction for this age. The expected bio age swaps that
            // fraction in for the scan's fat and keeps the scan's lean, total and visceral values,
            // with -1.0 in the two positions filled that way.
            val fat = native.getStatFromDistance("fatPct", gender, age.toInt(), distance)
            val expected = native.getBioAge(gender, age, fat, score.leanMass!!, score.totalMass!!, -1.0, -1.0, score.visceral!!, score.tscore, null, "other")
            // Metric "2" is body fat. Its label is the fraction times 100, formatted, with a
            // percent sign.
            val stat = report.getBioAgeSummary(score, "2", distance)
            assertEquals(expected.toInt(), stat.bioAge)
            assertEquals("${DialogHelper.formatValue(fat * 100)}%", stat.stat)
        }
        // For lean mass (metric "4"), the stat at the distance is a fraction of total mass. The
        // expected mass is that fraction times the scan's total mass, and the label shows that
        // mass in kg.
        val lean = native.getStatFromDistance("leanMass", gender, age.toInt(), 0.5)
        val leanStat = report.getBioAgeSummary(score, "4", 0.5)
        assertEquals(native.getBioAge(gender, age, score.regionFat!!, lean * score.totalMass!!, score.totalMass!!, -1.0, -1.0, score.visceral!!, score.tscore, null, "other").toInt(), leanStat.bioAge)
        assertEquals("${DialogHelper.formatValue(lean * score.totalMass!!)} kg", leanStat.stat)
        // The two ends of the drag range must give different labels.
        assertNotEquals(report.getBioAgeSummary(score, "2", 0.0).stat, report.getBioAgeSummary(score, "2", 1.0).stat)
        // A missing measurement gives no distance.
        assertEquals(-1.0, report.getDistanceScore(score, 8), 0.0)
        // For a measurement that is present, the distance is the native distance from optimal for
        // the scan's fat fraction, equal to within 1e-12.
        assertEquals(native.getDistanceFromOptimal("fatPct", gender, age.toInt(), score.regionFat!!), report.getDistanceScore(score, 2), 1e-12)
    }

    // The two-metric chart: metric one on the left axis, two on the right, runs of unchanged pairs
    // kept once, only scans inside the range.
    @Test
    fun twoMetricChartDropsRepeatedPairsAndSplitsTheAxes() {
        // The first two scans are identical apart from date, so together they form one run of an
        // unchanged pair.
        val report = report(mapOf(
            "2024-01-10" to scan("2024-01-10", "0.28", "120.0", "175.0"),
            "2024-02-10" to scan("2024-02-10", "0.28", "120.0", "175.0"),
            "2024-03-10" to scan("2024-03-10", "0.25", "124.0", "172.0")
        ))
        // History keeps all three scans; the de-duplication applies only to the chart.
        assertEquals(3, report.history.size)
        // The range 0 to Long.MAX_VALUE takes in every scan's time.
        val all = report.buildChart(2, 4, 0L, Long.MAX_VALUE)
        assertEquals("Body fat and Lean mass", all.title)
        assertEquals(listOf("Body fat", "Lean mass"), all.subtitle)
        val left = all.data.getDataSetByIndex(0)
        val right = all.data.getDataSetByIndex(1)
        assertEquals(YAxis.AxisDependency.LEFT, left.axisDependency)
        assertEquals(YAxis.AxisDependency.RIGHT, right.axisDependency)
        // Three scans, less February's repeat of January's pair, leave two points in each series.
        assertEquals(2, left.entryCount)
        assertEquals(2, right.entryCount)
        // The second kept point is March's 0.25 fat fraction, shown as 25.
        assertEquals(25f, left.getEntryForIndex(1).y, 1e-4f)
        val late = report.history[2].parsedDate().time
        // A range that starts and ends at the last scan's own time still keeps that scan, so both
        // bounds are inclusive.
        val lastOnly = report.buildChart(2, 4, late, late)
        assertEquals(1, lastOnly.data.getDataSetByIndex(0).entryCount)
    }
}
