/*
 * Maps a dated visceral fat estimate from JSON; parsedDate reads yyyy-MM-dd, or gives the current
 * time when date is absent.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import com.google.gson.annotations.SerializedName
import java.util.Date

class VisceralFatModel {

    @SerializedName("estimated_visceral_adipose_tissue")
    var estimatedAdipose: Double? = null

    var date : String? = null

    val parsedDate : Date
        get() = date?.let { DialogHelper.parseDate(it, "yyyy-MM-dd") } ?: Date()
}
