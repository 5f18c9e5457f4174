/*
 * Turns a WellnessProData into a small map of named fields, chosen by its status.
 */
package mappers

import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.quoteStatus
import com.obranor.core.models.view.WellnessProData
import utils.stringOrDefault

class WellnessProStatusMapper : DataConverter<WellnessProData, Map<String, Any?>> {

    override fun convert(input: WellnessProData, vararg additionalData: Any?): Map<String, Any?> {
        // The branches are checked in order, so CANCELLED and REFUND_CANCELLED win even when the
        // first extra argument is true; for example, CANCELLED with true still gives status
        // DELETED.
        return when {
            input.status == WellnessProStatus.CANCELLED -> mapOf("status" to "DELETED")
            input.status == WellnessProStatus.REFUND_CANCELLED -> mapOf("status" to "ACTIVE")
            // The comparison is with Boolean true, so a string "true" or any other value falls
            // through to the price and quote_status map.
            input.status == WellnessProStatus.PAID || additionalData.firstOrNull() == true -> mapOf(
                "share_results" to input.allowsData
            )
            else -> mapOf(
                "price" to input.price.stringOrDefault(),
                "quote_status" to input.status.quoteStatus
            )
        }
    }

}
