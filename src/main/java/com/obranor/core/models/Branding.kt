/*
 * Holds branding fields mapped by Gson. image is transient, so Gson skips it by default. date
 * parses dxaApproval as MM/dd/yyyy when it contains a slash, otherwise as yyyy-MM-dd.
 */
package com.obranor.core.models

import android.graphics.Bitmap
import app.chart.DialogHelper
import com.google.gson.annotations.SerializedName
import java.util.Date

class Branding {
    var url: String? = null
    var color: String? = null
    @Transient var image: Bitmap? = null

    @SerializedName("dxa_approval")
    var dxaApproval: String? = null

    val date: Date?
        get() = dxaApproval?.let { date ->
            if (date.contains("/")) {
                DialogHelper.parseDate(dxaApproval ?: "", "MM/dd/yyyy")
            } else {
                DialogHelper.parseDate(dxaApproval ?: "", "yyyy-MM-dd")
            }
        }

}
