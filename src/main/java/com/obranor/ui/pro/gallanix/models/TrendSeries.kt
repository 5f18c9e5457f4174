package com.obranor.ui.pro.gallanix.models

import com.github.mikephil.charting.data.LineData

/**
 * The monthly averages of one metric, as a chart page.
 */
class TrendSeries(
    val label: String,
    val chartData: LineData,
)
