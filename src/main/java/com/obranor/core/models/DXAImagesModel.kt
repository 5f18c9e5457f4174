/*
 * Holds one image entry's item, date text and URL, with fixed item names kept in the companion.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import java.util.Date

class DXAImagesModel {
    var item  : String? = null
    var date  : String? = null
    var url   : String? = null

    /**
     * With no date set, this yields the current time instead of parsing.
     */
    val parsedDate: Date get() = if (date != null) DialogHelper.parseDate(date!!, "yyyy-MM-dd") else Date()

    companion object {
        const val COMPOSITION = "composition"
        const val TISSUE = "tissue"
        const val TISSUE_COMP = "tissue-comp"
        const val SKELETON = "skeleton"
    }
}
