/*
 * Draws the popup shown over a tapped bar, with the bar's day as a US-style date and its value to
 * one decimal place.
 */
package app.activity.chart

import android.content.Context
import android.widget.TextView
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChartMarkerView(context: Context) : MarkerView(context, LayoutIds.chartMarker) {
    private val dateView = findViewById<TextView>(ResourceIds.markerDate)
    private val valueView = findViewById<TextView>(ResourceIds.markerValue)

    override fun getOffset(): MPPointF {
        // Shifts the marker left by half its width and up by its full height, so it sits centered
        // above the touched point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

    /**
     * Fills both text views from the highlighted entry. For example, x = 1 prints 01/02/70.
     */
    override fun refreshContent(entry: Entry, highlight: Highlight) {
        // x holds days since the epoch
        val dateStr = DATE_FORMAT.format(Date(entry.x.toLong() * 86400000L))
        val valueStr = String.format("%.1f", entry.y)

        dateView.text = dateStr
        valueView.text = valueStr

        // The base call runs after the texts are set, so the marker is measured with the new
        // content.
        super.refreshContent(entry, highlight)
    }

    companion object {
        private val DATE_FORMAT = SimpleDateFormat("MM/dd/yy", Locale.US).apply {
            // Pinned to UTC so whole-day x values map to the same calendar date in every device
            // time zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
