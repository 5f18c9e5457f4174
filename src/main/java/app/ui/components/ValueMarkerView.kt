package app.ui.components

import M4.h_2
import N4.j_2
import P4.c_2
import W4.d_2
import android.content.Context
import android.widget.TextView
import app.chart.DialogHelper
import app.resources2.ResourceIds

class ValueMarkerView(
    context: Context,
    layoutResource: Int,
    private val yOffset: Float = 0f
) : h_2(context, layoutResource) {
    private var valueText: TextView? = findViewById(ResourceIds.valueMarkerText)

    var target: Float? = null
    var centered = false

    override fun b(entry: j_2, highlight: c_2) {
        val value = entry.y
        if (highlight.c() == 1 && value == target) {
            valueText?.text = DialogHelper.formatNumber(value)
        } else {
            valueText?.text = DialogHelper.formatNumber(value)
        }
        super.b(entry, highlight)
    }

    override fun getOffset(): d_2 {
        // By default the marker sits above the point, shifted by yOffset. When centered, its
        // middle sits on the point. Integer division truncates, so height 25 gives -12.
        val y = if (centered) -height / 2 else -height + yOffset
        val x = -(width / 2).toFloat()
        return d_2(x, y.toFloat())
    }
}
