/*
 * Groups a PdfTitle, a list of image strings and six PdfTopicProgress values into one immutable
 * value, with one progress value for each named risk field.
 */
package preventative

data class PdfOverviewData(
  val title: PdfTitle,
  val images: List<String>,
  val cadRiskProgress: PdfTopicProgress,
  val t2dRiskProgress: PdfTopicProgress,
  val longevityScoreRiskProgress: PdfTopicProgress,
  val bodyCompositionRiskProgress: PdfTopicProgress,
  val cardioFitnessRiskProgress: PdfTopicProgress,
  val metabolismFitnessRiskProgress: PdfTopicProgress
)
