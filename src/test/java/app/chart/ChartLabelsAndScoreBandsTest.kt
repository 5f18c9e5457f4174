/*
 * Fixes the score colour and letter-grade bands in DialogHelper, the text of the axis formatters
 * and chart markers, and how ChartConfigurator fits axes around data. setUp forces Locale.US and
 * UTC so that month names, digit grouping and dates do not depend on the machine, and tearDown
 * restores the saved defaults. The marker and axis tests build a LineChart with ChartConfigurator
 * and read values back from the chart and the marker views.
 */
package app.chart

import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.components.DateMarkerView
import app.ui.components.ValueMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.obranor.ui.common.DateAxisValueFormatter
import com.obranor.ui.common.MonthYearAxisFormatter
import com.obranor.ui.common.RangeLabelFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import java.util.TimeZone

/** The score colour and grade bands, and the texts the chart axes and markers show. */
@RunWith(RobolectricTestRunner::class)
class ChartLabelsAndScoreBandsTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var locale: Locale
    private lateinit var zone: TimeZone

    @Before
    fun setUp() {
        // The JVM-wide defaults are saved before being replaced, because changing them affects
        // every later test in the same process.
        locale = Locale.getDefault()
        zone = TimeZone.getDefault()
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        TimeZone.setDefault(zone)
    }

    @Test
    fun scoreColourFollowsTheBands() {
        assertEquals(ResourceIds2.scoreDefault, DialogHelper.getScoreColor(null))
        // The second argument is the colour returned when there is no score.
        assertEquals(42, DialogHelper.getScoreColor(null, 42))
        // At 97 the top band is reached only with aPlus; without it, 97 falls to the above-90
        // band.
        assertEquals(ResourceIds2.scoreAbove97, DialogHelper.getScoreColor(97.0, aPlus = true))
        assertEquals(ResourceIds2.scoreAbove90, DialogHelper.getScoreColor(97.0))
        assertEquals(ResourceIds2.scoreAbove90Plus, DialogHelper.getScoreColor(92.0, aPlus = true))
        // 83 is inclusive for its band, while 82.9 drops to the next band, and 72.9 drops below
        // 73.
        assertEquals(ResourceIds2.scoreAbove83, DialogHelper.getScoreColor(83.0))
        assertEquals(ResourceIds2.scoreAbove73, DialogHelper.getScoreColor(82.9))
        assertEquals(ResourceIds2.scoreBelow73, DialogHelper.getScoreColor(72.9))
    }

    @Test
    fun letterGradeFollowsTheScoreOnTheTenPointScale() {
        assertEquals("--", DialogHelper.getLetterGrade(null))
        assertEquals("A+", DialogHelper.getLetterGrade(10.0))
        assertEquals("A-", DialogHelper.getLetterGrade(9.25))
        // With the default second argument the grade A comes back padded to "A "; passing false
        // gives plain "A".
        assertEquals("A ", DialogHelper.getLetterGrade(95.0))
        assertEquals("A", DialogHelper.getLetterGrade(95.0, false))
        assertEquals("B", DialogHelper.getLetterGrade(8.5, false))
        assertEquals("C+", DialogHelper.getLetterGrade(7.75))
        assertEquals("C-", DialogHelper.getLetterGrade(6.9))
    }

    @Test
    fun axisLabelsShowDatesDecimalsAndRangeBands() {
        // days since the epoch: 19738 is 16 January 2024, a fraction of a day is dropped
        val monthYear = MonthYearAxisFormatter()
        assertEquals("Jan 24", monthYear.getFormattedValue(19738f, null))
        // A fraction of a day still gives the same month label, so the value is not rounded up
        // into the next day.
        assertEquals("Jan 24", monthYear.getFormattedValue(19738.9f, null))

        // the entry at x carries its time in milliseconds; no entry, no label
        val set = LineDataSet(listOf(Entry(1f, 5f, 1709596800000L), Entry(2f, 6f, 1714521600000L)), "")
        val dates = DateAxisValueFormatter(set)
        assertEquals("Mar 24", dates.getFormattedValue(1f, null))
        assertEquals("May 24", dates.getFormattedValue(2f, null))
        assertEquals("", dates.getFormattedValue(3f, null))

        val values = ChartConfigurator.ChartStyles.ChartValueFormatter()
        // Under 1 shows two decimals (0.456 rounds to 0.46), under 10 one decimal, and 12.7 drops
        // its fraction to "12".
        assertEquals("0.46", values.getFormattedValue(0.456f, null))
        assertEquals("3.1", values.getFormattedValue(3.14f, null))
        assertEquals("12", values.getFormattedValue(12.7f, null))

        val bands = RangeLabelFormatter(context)
        // Band labels are uppercased resource strings that appear only at these y positions.
        assertEquals(context.getString(ResourceIds2.range_label_low).uppercase(), bands.getFormattedValue(9f, null))
        assertEquals(context.getString(ResourceIds2.range_label_lower_mid).uppercase(), bands.getFormattedValue(18f, null))
        assertEquals(context.getString(ResourceIds2.range_label_mid).uppercase(), bands.getFormattedValue(52.9f, null))
        assertEquals(context.getString(ResourceIds2.range_label_high).uppercase(), bands.getFormattedValue(86f, null))
        assertEquals("", bands.getFormattedValue(30f, null))
        // 53 gives no label even though 52.9 does, so labels match exact positions rather than
        // ranges.
        assertEquals("", bands.getFormattedValue(53f, null))
    }

    @Test
    fun markersShowTheSelectedValue() {
        val chart = LineChart(context)
        // styleLineChart returns the marker it installs, so the test can drive it directly.
        val marker = ChartConfigurator.styleLineChart(chart)
        // the default marker sits above the point, a custom one is centred on it
        assertFalse(marker.centered)
        assertTrue(ChartConfigurator.styles.styleLineChart(LineChart(context), null, app.R.layout.chart_marker).centered)

        marker.refreshContent(Entry(3f, 1234.4f), Highlight(3f, 1234.4f, 0))
        // Large values are grouped with the US separator and lose their fraction: 1234.4 shows as
        // 1,234.
        assertEquals("1,234", marker.findViewById<TextView>(ResourceIds.valueMarkerText).text.toString())
        marker.refreshContent(Entry(4f, 7.25f), Highlight(4f, 7.25f, 0))
        assertEquals("7.25", marker.findViewById<TextView>(ResourceIds.valueMarkerText).text.toString())

        // x is epoch milliseconds held in a float: noon keeps the day whatever the rounding
        val dateMarker = DateMarkerView(context)
        // Near 1.7e12 a float is only exact to about 131 seconds, so a noon timestamp cannot be
        // pushed into another day.
        dateMarker.refreshContent(Entry(1709640000000f, 42.9f), Highlight(0f, 42.9f, 0))
        // The value is shown without its fraction, 42.9 as 42%.
        assertEquals("42%", dateMarker.findViewById<TextView>(ResourceIds.dateMarkerValue).text.toString())
        assertEquals("03/05/24", dateMarker.findViewById<TextView>(ResourceIds.dateMarkerDate).text.toString())
    }

    @Test
    fun axesAreFittedAroundTheData() {
        val chart = LineChart(context)
        ChartConfigurator.styleLineChart(chart)
        val data = LineData(ChartConfigurator.createLineDataSet(context, listOf(Entry(0f, 10f), Entry(4f, 14f)), ""))
        chart.data = data
        ChartConfigurator.fitAxisToData(chart, data)
        // x spans 0 to 4, so padding 0.1 on each side is 2.5% of the span; y, from 10 to 14, is
        // padded the same way.
        assertEquals(-0.1f, chart.xAxis.axisMinimum, 1e-4f)
        assertEquals(4.1f, chart.xAxis.axisMaximum, 1e-4f)
        assertEquals(9.9f, chart.axisLeft.axisMinimum, 1e-4f)
        assertEquals(14.1f, chart.axisLeft.axisMaximum, 1e-4f)

        // a single value: five percent either way on x, ten percent on y
        val single = LineData(ChartConfigurator.createLineDataSet(context, listOf(Entry(20f, 50f)), ""))
        chart.data = single
        ChartConfigurator.fitAxisToData(chart, single)
        // With a single point the span is zero, so the padding is taken from the value instead: 5%
        // of 20 is 1, and 10% of 50 is 5.
        assertEquals(19f, chart.xAxis.axisMinimum, 1e-4f)
        assertEquals(21f, chart.xAxis.axisMaximum, 1e-4f)
        assertEquals(45f, chart.axisLeft.axisMinimum, 1e-4f)
        assertEquals(55f, chart.axisLeft.axisMaximum, 1e-4f)

        // the left axis spans at least minRange, padded equally on both sides
        chart.data = data
        ChartConfigurator.setupLeftAxis(chart, 10)
        // The data spans 4 but the minimum range is 10, so (10 - 4) / 2 = 3 is added on each side:
        // 10 - 3 = 7 and 14 + 3 = 17.
        assertEquals(7f, chart.axisLeft.axisMinimum, 1e-4f)
        assertEquals(17f, chart.axisLeft.axisMaximum, 1e-4f)
    }
}
