/*
 * Chart marker that shows the highlighted entry's x as a MM/dd/yy date and its y as a whole
 * percentage, drawn centered above the touched point.
 */
package app.ui.components

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ViewConstructor")
class DateMarkerView(context: Context) : MarkerView(context, LayoutIds.dateMarker) {
    private val valueText : TextView = findViewById(ResourceIds.dateMarkerValue)
    private val dateText: TextView = findViewById(ResourceIds.dateMarkerDate)

    @SuppressLint("SimpleDateFormat")
    override fun refreshContent(entry: Entry, highlight: Highlight) {
        // x is read as milliseconds since the epoch, and toLong drops any fraction.
        val date = Date(entry.x.toLong())
        dateText.text =  DATE_FORMAT.format(date)
        // toInt truncates, so 72.9 shows as 72%.
        valueText.text = String.format("%d%%", entry.y.toInt())
        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifting by half the width and the full height puts the marker's bottom center on the
        // point; a 120x40 marker gets (-60, -40).
        val x = -(width / 2).toFloat()
        val y = -height.toFloat()
        return MPPointF(x, y)
    }

    companion object {
        private val DATE_FORMAT: SimpleDateFormat =
            SimpleDateFormat("MM/dd/yy", Locale.US)
    }
}
