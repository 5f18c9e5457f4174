/*
 * Orders VisceralFatModel values by parsedDate, earliest first; a null date sorts before any
 * non-null date.
 */
package com.obranor.core.managers

import com.obranor.core.models.VisceralFatModel
import java.util.Comparator

class VisceralFatDateComparator : Comparator<VisceralFatModel> {
    override fun compare(o1: VisceralFatModel, o2: VisceralFatModel): Int {
        return compareValues(o1.parsedDate, o2.parsedDate)
    }
}
