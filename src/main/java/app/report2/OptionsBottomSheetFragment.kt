/*
 * Base for bottom-sheet dialogs whose subclasses supply the layout. onCreate applies the sheet
 * style. onCreateDialog configures the sheet behavior to skip the collapsed state and open
 * half-expanded at 95%. onCreateView inflates layoutRes, stretches its bottom_sheet view to the
 * display height and pads the optional content container so it clears the status bar.
 */
package app.report2

import app.chart.DimensUtils
import app.resources2.R
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class OptionsBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * This layout must contain a view with id bottom_sheet and may contain one with id
     * content_container.
     */
    protected abstract val layoutRes: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val behavior = (dialog as BottomSheetDialog).behavior

        // With the collapsed state skipped, a sheet dragged down from expanded goes straight to
        // hidden.
        behavior.skipCollapsed = true

        // The half-expanded height is 0.95 of the parent, and the sheet opens in that state.
        behavior.halfExpandedRatio = .95f
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout  = inflater.inflate(layoutRes, container, false)
        // A layout without a bottom_sheet view makes this throw.
        val sheet   = requireNotNull(layout.findViewById<ViewGroup>(R.id.bottom_sheet))
        // This is the full display height from the system metrics, not the height of the window.
        val mScreenHeight = Resources.getSystem().displayMetrics.heightPixels

        sheet.updateLayoutParams {
            height = mScreenHeight
        }

        val content = layout.findViewById<ViewGroup>(R.id.content_container)
        content?.let {
            val params   = it.layoutParams
            val paddingBottom = it.paddingBottom
            // Bottom padding is the existing padding plus the status bar height plus 5% of the
            // screen height. For example, a 2000 px screen with 24 px padding and a 60 px status
            // bar gives 24 + 60 + 100 = 184 px.
            val fivePercentScreenSize = mScreenHeight * 0.050000012f
            val margin = paddingBottom + DimensUtils.statusBarHeight(requireContext()) + fivePercentScreenSize

            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, margin.toInt())
            // The same params object is reassigned, which requests a new layout pass.
            it.layoutParams = params
        }

        return layout
    }

    companion object
}
