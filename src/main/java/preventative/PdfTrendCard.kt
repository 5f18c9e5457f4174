package preventative

import chart.ChartData

/**
 * Pairs a title with chart data, used as a topic's trend card.
 */
data class PdfTrendCard(
  val title: String,
  val chartData: ChartData
)
