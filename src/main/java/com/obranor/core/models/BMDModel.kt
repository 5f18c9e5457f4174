/*
 * Holds one dated reading mapped by Gson. parsedDate parses date as yyyy-MM-dd and falls back to
 * the current time when date is null.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import com.google.gson.annotations.SerializedName
import java.util.Date

class BMDModel {
    var date: String? = null
    @SerializedName("bmd_value")
    var value: Double? = null
    @SerializedName("estimated_true_false")
    var estimated: Boolean = false

    val parsedDate: Date
        get() = if (date != null) DialogHelper.parseDate(date!!, "yyyy-MM-dd") else Date()
}
