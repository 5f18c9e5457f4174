package app.charts.home

/**
 * Implemented by the activities that host the metric chart panel (MainActivity, WrapperActivity,
 * PopupActivity). The chart panel calls onClose when it is dismissed; screens call onMetricClicked
 * to open the panel on a metric.
 */
interface MetricActionListener {
    fun onClose()

    fun onMetricClicked(metric: Int, canShowAction: Boolean)
}
