package wellness

/**
 * Receives the refund request that RefundDialogFragment collects: the reason and the toggle.
 */
interface RefundListener {
    fun onRefundSubmitted(reason: String, toggle: Boolean)
}
