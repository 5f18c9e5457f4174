/*
 * Orders BodyCompositionModel values by parsedDate, earliest first; compareValues sorts a null
 * date ahead of every non-null date.
 */
package com.obranor.core.managers

import com.obranor.core.models.BodyCompositionModel
import java.util.Comparator

class BodyCompositionDateComparator : Comparator<BodyCompositionModel> {
    override fun compare(o1: BodyCompositionModel, o2: BodyCompositionModel): Int {
        return compareValues(o1.parsedDate, o2.parsedDate)
    }
}
