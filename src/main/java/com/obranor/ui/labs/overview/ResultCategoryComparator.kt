/*
 * Orders lab results by category name ascending, and a missing category counts as an empty name,
 * which sorts first.
 */
package com.obranor.ui.labs.overview

import com.obranor.core.models.labs.LabResultModel

internal class ResultCategoryComparator : Comparator<LabResultModel> {
    override fun compare(a: LabResultModel, b: LabResultModel): Int {
        val aName = a.cat?.name ?: ""
        val bName = b.cat?.name ?: ""
        return compareValues(aName, bName)
    }
}
