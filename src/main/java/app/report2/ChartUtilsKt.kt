package app.report2

import M4.g_2
import N4.k_2
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resources2.R
import com.github.mikephil.charting.charts.LineChart

fun LineChart.addLimitLine(
    value: Float,
    label: String,
    position: g_2.a_2,
    colorId: Int = android.R.color.black,
    lineWidth: Float = 1.5f,
    textSize: Float = 7.0f,
) {
    // colorId is a color resource id, not a color int; the one resolved value is passed to two
    // setters.
    val color   = ContextCompat.getColor(context, colorId)
    val helvtca = ResourcesCompat.h(context, R.font.helvetica_bold)

    axisLeft.g(true)

    val limitLine = g_2(value, label);
    limitLine.w(lineWidth)
    limitLine.u(position)
    limitLine.i(textSize)
    limitLine.v(color)
    limitLine.j(helvtca)
    limitLine.h(color)


    axisLeft.U(true)
    axisLeft.m(limitLine)
}

fun k_2<*>.applyValueStyle(context: Context) {
    val helvtca = ResourcesCompat.h(context, R.font.helvtca)
    z(helvtca)
    // The fixed 7f matches the default textSize of addLimitLine.
    y(7.0f)
}
