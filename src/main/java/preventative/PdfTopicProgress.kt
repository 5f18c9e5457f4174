/*
 * Holds one progress row: a title, a Double progress value, two text labels, and an icon plus two
 * color resource IDs. Its companion factory derives all three resource IDs from a Factor.
 */
package preventative

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getIcon
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor

data class PdfTopicProgress(
  val title: String,
  val progress: Double,
  @DrawableRes val icon: Int,
  val label1: String,
  val label2: String,
  @ColorRes val progressColor: Int,
  @ColorRes val progressBackgroundColor: Int
) {

  companion object {
    /**
     * A caller passing only type and title gets 0.0 progress and empty labels, while the Factor's
     * extension functions supply the icon and both colors.
     */
    fun create(
      type: Factor,
      title: String,
      progress: Double = 0.0,
      label1: String = "",
      label2: String = ""
    ) = PdfTopicProgress(
      title = title,
      progress = progress,
      icon = type.getIcon(),
      label1 = label1,
      label2 = label2,
      progressColor = type.getProgressColor(),
      progressBackgroundColor = type.getProgressBackgroundColor()
    )
  }
}
