/*
 * Pairs a title with MPAndroidChart line data, imported under the alias ChartData.
 */
package preventative

import com.github.mikephil.charting.data.LineData as ChartData

data class PdfTrendCard(
  val title: String,
  val chartData: ChartData
)
