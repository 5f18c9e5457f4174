/*
 * Sets grid item spacing by column. The first column gets no left inset, the last column no right
 * inset, and middle columns get both. Every item gets the same top and bottom spacing.
 */
package app.report2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, totalWidth: Int, lineSpacing: Int, independentSpacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * This is the total width divided by the span count, and it is used as the inner horizontal
     * inset on each side of a column.
     */
    private val halfWidth = totalWidth / spanCount
    private val lineSpacing = lineSpacing
    private val independentSpacing = independentSpacing

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // The column is the adapter position modulo the span count; for example, position 7 in a
        // 3-span grid is column 1.
        val column = itemPosition % spanCount

        // Each list is in left, top, right, bottom order to match the destructuring below. With
        // one span, column 0 takes the first-column case.
        val firstColumn = listOf(0, lineSpacing, halfWidth, independentSpacing)
        val lastColumn = listOf(halfWidth, lineSpacing, 0, independentSpacing)
        val middleColumn = listOf(halfWidth, lineSpacing, halfWidth, independentSpacing)
        val (left, top, right, bottom) =
            column.let { pos -> if (pos == 0) firstColumn else if (pos == spanCount - 1) lastColumn else middleColumn }

        outRect.left   = left
        outRect.top    = top
        outRect.right  = right
        outRect.bottom = bottom
    }
}
