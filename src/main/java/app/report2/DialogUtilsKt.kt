/*
 * Sets a dialog fragment's window width to a percentage of the full display width and lets the
 * height wrap its content.
 */
package app.report2

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

fun DialogFragment.setDialogWidthPercent(percent: Int = 95) {
    val res = Resources.getSystem().displayMetrics
    val bounds = Rect(0, 0, res.widthPixels, res.heightPixels)
    // For example, a 1080 px wide display at the default 95 gives 1026 px. If the dialog or its
    // window does not exist yet, the safe calls make this do nothing.
    val iWidth = bounds.width().toFloat() * (percent.toFloat() / 100)
    dialog?.window?.setLayout(iWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
