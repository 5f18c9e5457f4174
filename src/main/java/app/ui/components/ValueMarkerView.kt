/*
 * Chart marker that shows the highlighted entry's y value through DialogHelper.formatValue. It is
 * placed either centered on the point or above it, shifted by yOffset.
 */
package app.ui.components

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import android.content.Context
import android.widget.TextView
import app.chart.DialogHelper
import app.resources2.ResourceIds

class ValueMarkerView(
    context: Context,
    layoutResource: Int,
    private val yOffset: Float = 0f
) : MarkerView(context, layoutResource) {
    private var valueText: TextView? = findViewById(ResourceIds.valueMarkerText)

    var target: Float? = null
    var centered = false

    override fun refreshContent(entry: Entry, highlight: Highlight) {
        val value = entry.y
        if (highlight.dataSetIndex == 1 && value == target) {
            valueText?.text = DialogHelper.formatValue(value)
        } else {
            valueText?.text = DialogHelper.formatValue(value)
        }
        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF {
        // height / 2 is integer division. Uncentered with yOffset 10 on a 40 px marker, y is -30,
        // so the marker's bottom sits 10 px below the point.
        val y = if (centered) -height / 2 else -height + yOffset
        val x = -(width / 2).toFloat()
        return MPPointF(x, y.toFloat())
    }
}
