package app.ui.components

import M4.h_2
import N4.j_2
import P4.c_2
import W4.d_2
import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ViewConstructor")
class DateMarkerView(context: Context) : h_2(context, LayoutIds.dateMarker) {
    private val valueText : TextView = findViewById(ResourceIds.dateMarkerValue)
    private val dateText: TextView = findViewById(ResourceIds.dateMarkerDate)

    @SuppressLint("SimpleDateFormat")
    override fun b(entry: j_2, highlight: c_2) {
        // x is read as epoch milliseconds. y is cut to a whole percent, so 42.9 shows as "42%".
        val date = Date(entry.x.toLong())
        dateText.text =  DATE_FORMAT.format(date)
        valueText.text = String.format("%d%%", entry.y.toInt())
        super.b(entry, highlight)
    }

    override fun getOffset(): d_2 {
        val x = -(width / 2).toFloat()
        val y = -height.toFloat()
        return d_2(x, y)
    }

    companion object {
        /**
         * One formatter is shared by all instances. Locale.US keeps the MM/dd/yy digits the same
         * on every device.
         */
        private val DATE_FORMAT: SimpleDateFormat =
            SimpleDateFormat("MM/dd/yy", Locale.US)
    }
}
