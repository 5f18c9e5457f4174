/*
 * Pins how each WellnessProStatus is shown: quotes and refund requests ask the pro to act and are
 * orange, the settled statuses ask nothing and are green, and each status maps to its text, a
 * quote status string and a client badge of text and colour.
 */
package wellness

import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.proAction
import com.obranor.core.models.quoteStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Engagement statuses: which ask the pro to act (quote, refund), which are settled, and what each shows. */
@RunWith(RobolectricTestRunner::class)
class EngagementStatusTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Resolves a string resource through the Robolectric application, so texts are compared as the
     * user would read them.
     */
    private fun text(res: Int) = context.getString(res)

    @Test
    fun quotesAndRefundRequestsAskTheProAndShowOrange() {
        for (status in listOf(WellnessProStatus.QUOTE, WellnessProStatus.REFUND_REQUEST)) {
            assertTrue(status.proAction)
            assertEquals(resources.R.color.orange, status.getStatusColor())
        }
        assertEquals("Quote requested", text(WellnessProStatus.QUOTE.getStatusTextRes()))
        assertEquals("Refund requested", text(WellnessProStatus.REFUND_REQUEST.getStatusTextRes()))
        assertEquals("REQUESTED", WellnessProStatus.QUOTE.quoteStatus)
    }

    @Test
    fun settledStatusesAskNothing() {
        for (status in listOf(WellnessProStatus.PAID, WellnessProStatus.PRICE, WellnessProStatus.REFUNDED,
                WellnessProStatus.REFUND_FAILED, WellnessProStatus.REFUND_PENDING, WellnessProStatus.CANCELLED)) {
            assertFalse(status.proAction)
            assertEquals(resources.R.color.green, status.getStatusColor())
        }
        // A failed refund reads the same as a refunded one.
        assertEquals("Refunded", text(WellnessProStatus.REFUND_FAILED.getStatusTextRes()))
        assertEquals("COMPLETE", WellnessProStatus.PRICE.quoteStatus)
    }

    @Test
    fun theClientBadgeFollowsTheRefund() {
        // The badge is a pair of a string resource and a colour; the text is resolved before
        // comparing so the check does not depend on resource ids.
        assertEquals("Refund pending" to resources.R.color.wellness_status_badge,
            WellnessProStatus.REFUND_PENDING.getStatusBadge().let { text(it.first) to it.second })
        assertEquals("Paid" to resources.R.color.wellness_paid_status,
            WellnessProStatus.PAID.getStatusBadge().let { text(it.first) to it.second })
        assertEquals(android.R.color.transparent, WellnessProStatus.CANCELLED.getStatusBadge().second)
    }
}
