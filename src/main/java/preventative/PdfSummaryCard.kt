/*
 * Immutable value holding a title and a description string, compared field by field.
 */
package preventative

data class PdfSummaryCard(
  val title: String,
  val description: String
)
