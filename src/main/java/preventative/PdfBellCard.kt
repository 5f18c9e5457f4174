/*
 * Immutable value pairing a title string with a standard deviation number.
 */
package preventative

data class PdfBellCard(
  val title: String,
  val stdDev: Double
)
