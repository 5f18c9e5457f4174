/*
 * Gson-mapped list of studies, with test_date read into date. TYPE equals each study's default
 * type.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class StykuStudies {
    val studyDates: List<Styku> = emptyList()

    class Styku {
        var id: String? = null
        @SerializedName("test_date")
        var date: Long? = null
        var type: Int = 0
    }

    companion object {
        const val TYPE = 0
    }
}
