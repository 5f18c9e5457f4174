/*
 * Compares orders with the arguments swapped so later dates sort first; compareValues ranks null
 * lowest, so undated orders end up last.
 */
package app.order.review

import com.obranor.core.models.physician.POModel
import java.util.Comparator

// Orders the newest orders first.
class DateDescendingComparator : Comparator<POModel> {
    override fun compare(o1: POModel, o2: POModel): Int {
        return compareValues(o2.date, o1.date)
    }
}
