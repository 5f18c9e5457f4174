/*
 * Pairs a title string with an icon held as a drawable resource ID.
 */
package preventative

import androidx.annotation.DrawableRes

data class PdfTitle(
  val title: String,
  @DrawableRes val icon: Int
)
