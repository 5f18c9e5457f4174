package com.obranor.ui.pdf360

import com.github.mikephil.charting.charts.Chart

/** Space in dp the chart keeps free on each side of its drawing area. */
fun Chart<*>.setPaddingDp(left: Float, top: Float, right: Float, bottom: Float) {
    setExtraOffsets(left, top, right, bottom)
}
