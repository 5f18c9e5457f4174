/*
 * Orders BMDModel values by parsedDate, earliest first; compareValues puts a null date before any
 * non-null one.
 */
package com.obranor.core.managers

import com.obranor.core.models.BMDModel
import java.util.Comparator

class BmdDateComparator : Comparator<BMDModel> {
    override fun compare(o1: BMDModel, o2: BMDModel): Int {
        return compareValues(o1.parsedDate, o2.parsedDate)
    }
}
