/*
 * Opens FactorDetailSheet in a bare AppCompatActivity under Robolectric and checks, for each
 * factor, the chart's axis, its limit lines and the views around it. A second test checks that a
 * recreated host does not keep the sheet. open builds a one-set line chart from the given y
 * values, shows the sheet, and idles the main looper so the fragment's view exists before
 * requireView is called.
 */
package app.preventative

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.R
import app.resources2.ResourceIds
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obranor.core.models.view.Factor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The factor sheet: a risk factor on the fixed 0-100 scale with its limit lines, FAQ and trends link; other factors on their data's scale without them. */
@RunWith(RobolectricTestRunner::class)
class FactorDetailSheetTest {

    /**
     * Entries sit 200 units apart on x; the other newInstance arguments stay the same in every
     * call.
     */
    private fun open(factor: Factor, vararg ys: Float): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = LineData(LineDataSet(ys.mapIndexed { i, y -> Entry(i * 200f, y) }, "trend"))
        val sheet = FactorDetailSheet.newInstance(false, data, 1.2, factor, false)
        sheet.show(activity.supportFragmentManager, "sheet")
        // show only commits the fragment transaction asynchronously; idling the looper runs it so
        // requireView does not throw.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.requireView()
    }

    @Test
    fun riskFactorShowsScaleFaqAndTrendsLink() {
        val view = open(Factor.CAD, 12f, 18f, 15f)
        val chart = view.findViewById<LineChart>(ResourceIds.lineChart)
        // A risk factor keeps a top of 100 even though its data peaks at 18.
        assertEquals(100f, chart.axisLeft.axisMaximum)
        assertEquals(4, chart.axisLeft.limitLines.size)
        assertEquals(view.context.getString(R.string.about_cad_title), view.findViewById<TextView>(ResourceIds.chart_detail_text_four).text.toString())
        // The FAQ list for this factor holds two entries.
        assertEquals(2, view.findViewById<RecyclerView>(ResourceIds.chart_detail_recycler).adapter?.itemCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(ResourceIds.chart_detail_text_six).visibility)

        val other = open(Factor.VO2MAX, 30f, 40f)
        val otherChart = other.findViewById<LineChart>(ResourceIds.lineChart)
        // 15% of the 10-point span pads each end.
        assertEquals(41.5f, otherChart.axisLeft.axisMaximum, 0.001f)
        assertEquals(0, otherChart.axisLeft.limitLines.size)
        assertEquals(View.GONE, other.findViewById<View>(ResourceIds.chart_detail_text_six).visibility)
        assertEquals(View.GONE, other.findViewById<View>(ResourceIds.chart_detail_recycler).visibility)
    }

    @Test
    fun aSheetTheSystemRecreatesCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val data = LineData(LineDataSet(listOf(Entry(0f, 12f), Entry(200f, 18f)), "trend"))
        FactorDetailSheet.newInstance(false, data, 1.2, Factor.CAD, false).show(host.get().supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity as the system would; the sheet must be gone
        // under its tag afterwards, not restored.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("sheet"))
    }
}
