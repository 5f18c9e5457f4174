/*
 * Adds a fixed bottom gap under each RecyclerView item except the last. The gap is converted from
 * dp to pixels once, when the decoration is built.
 */
package app.report2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chart.DimensUtils

class SpacingItemDecoration(context: Context, spacing: Int = 10) : RecyclerView.ItemDecoration() {
    private val bottomOffset = DimensUtils.dpToPx(context, spacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // NO_POSITION (-1), returned for a view without an adapter position, fails the position >=
        // 0 check and gets no gap.
        val position = parent.getChildAdapterPosition(view)
        // This is the last index, not the count. With 5 items it is 4, so positions 0–3 get the
        // gap and position 4 does not.
        val itemCount = parent.adapter!!.itemCount - 1

        // The last item gets no bottom spacing
        if (position >= 0 && position < itemCount) {
            outRect.bottom = bottomOffset
        }
    }
}
