/*
 * Groups four response series whose setters are private, so code outside the class can only read
 * them. returnByType looks up one series by its companion constant key.
 */
package com.obranor.core.models

import com.obranor.core.models.responses.Vo2DataModelResponse

class CardioModel {
    var rer: Vo2DataModelResponse? = null
        private set
    var hr: Vo2DataModelResponse? = null
        private set
    var vo2: Vo2DataModelResponse? = null
        private set
    var ree: Vo2DataModelResponse? = null
        private set

    /**
     * Matching is exact and case-sensitive, and any key other than the four constants returns
     * null.
     */
    fun returnByType(type: String): Vo2DataModelResponse? {
        return when (type) {
            name_hr -> hr
            name_rer -> rer
            name_vo2-> vo2
            name_ree -> ree
            else -> null
        }
    }

    companion object {
        const val name_rer = "rer"
        const val name_hr = "hr"
        const val name_vo2 = "vo2"
        const val name_ree = "ree"
    }
}
