package com.obranor.ui.common

import M4.a_2
import N4.j_2
import O4.d_2
import R4.e_2
import app.chart.DialogHelper
import java.util.Date

class DateAxisValueFormatter(set: e_2<*>) : d_2 {
    private var dataSet: e_2<*> = set

    override fun a(value: Float, axis: a_2?): String {
        // Returns an empty label when no entry exists at this x. The entry data must be a Long
        // holding epoch milliseconds.
        val entry = dataSet.f0(value)?.firstOrNull() as j_2? ?: return ""
        val timestamp = entry.data as Long
        return DialogHelper.formatDate(Date(timestamp), "MMM yy")
    }
}
