/*
 * Maps each WellnessProStatus to the Android resource ids used to display it: a color, a text, and
 * a badge pair made of a label and a background color.
 */
package wellness

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.obranor.core.models.WellnessProStatus
import resources.R

@ColorRes
fun WellnessProStatus.getStatusColor(): Int {
    // QUOTE and REFUND_REQUEST are orange; every other status, including any that is not listed,
    // is green.
    return when (this) {
        WellnessProStatus.QUOTE,
        WellnessProStatus.REFUND_REQUEST -> R.color.orange
        else -> R.color.green
    }
}

@StringRes
fun WellnessProStatus.getStatusTextRes(): Int {
    // REFUNDED and REFUND_FAILED share one text, and unlisted statuses such as PAID or PRICE show
    // the call-pending text.
    return when (this) {
        WellnessProStatus.QUOTE -> R.string.wellness_status_quote
        WellnessProStatus.REFUND_REQUEST -> R.string.wellness_status_refund_requested
        WellnessProStatus.REFUND_PENDING -> R.string.wellness_status_refund_pending
        WellnessProStatus.REFUNDED,
        WellnessProStatus.REFUND_FAILED -> R.string.wellness_status_refunded
        else -> R.string.wellness_status_call_pending
    }
}

/**
 * The pair holds a string resource and then a color resource; WellnessProAdapter uses them as the
 * badge text and background. Any status not listed gets the unknown label on the platform's
 * transparent color, which comes from android.R rather than the app's resources.
 */
fun WellnessProStatus.getStatusBadge(): Pair<Int, Int> {
    return when (this) {
        WellnessProStatus.QUOTE -> R.string.wellness_pro_quote_status to R.color.wellness_quote_badge
        WellnessProStatus.PRICE -> R.string.wellness_pro_price_status to R.color.wellness_status_badge
        WellnessProStatus.REFUND_REQUEST -> R.string.wellness_pro_price_status_refund_requested to R.color.wellness_quote_badge
        WellnessProStatus.REFUND_PENDING -> R.string.wellness_pro_price_status_refund_pending to R.color.wellness_status_badge
        WellnessProStatus.REFUNDED,
        WellnessProStatus.REFUND_FAILED -> R.string.wellness_pro_price_status_refunded to R.color.wellness_refund_badge
        WellnessProStatus.PAID -> R.string.wellness_pro_price_status_paid to R.color.wellness_paid_status
        else -> R.string.wellness_pro_price_status_unknown to android.R.color.transparent
    }
}
