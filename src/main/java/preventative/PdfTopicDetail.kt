/*
 * Bundles a Factor with the title, progress, bell, trend and summary cards kept for it.
 */
package preventative

import com.obranor.core.models.view.Factor

data class PdfTopicDetail(
  val factor: Factor,
  val title: PdfTitle,
  val riskProgress: PdfTopicProgress,
  val stdDevCard: PdfBellCard,
  val trend: PdfTrendCard,
  val summary: PdfSummaryCard
)
