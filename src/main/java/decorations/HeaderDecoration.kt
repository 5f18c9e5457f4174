package decorations

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over the list while it scrolls.
 * Rows of [headerViewType] are the headers; the pinned copy is inflated from [layoutRes] (a
 * TextView) and takes the text of the header row it stands for. The next header pushes it up.
 */
class HeaderDecoration(private val layoutRes: Int, private val headerViewType: Int) :
    RecyclerView.ItemDecoration() {

    private var pinned: TextView? = null

    /** Header texts by adapter position, kept from the header rows seen on screen. */
    private val headerTexts = HashMap<Int, CharSequence>()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        if (parent.childCount == 0) return

        // Remember the text of every header row on screen, so it is known once it scrolls away.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == headerViewType) {
                (child as? TextView)?.let { headerTexts[position] = it.text }
            }
        }

        val top = parent.getChildAt(0)
        val topPosition = parent.getChildAdapterPosition(top)
        if (topPosition == RecyclerView.NO_POSITION) return

        // The section of the top row starts at the nearest header at or above it.
        var headerPosition = topPosition
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != headerViewType) {
            headerPosition--
        }
        if (headerPosition < 0) return
        val text = headerTexts[headerPosition] ?: return

        val header = pinned ?: (LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false) as TextView).also { pinned = it }
        header.text = text
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        header.measure(widthSpec, heightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)

        // The next header row pushes the pinned one up as it reaches it.
        var offset = 0f
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == headerViewType) {
                if (child.top < header.measuredHeight) {
                    offset = (child.top - header.measuredHeight).toFloat()
                }
                break
            }
        }

        canvas.save()
        canvas.translate(0f, offset)
        header.draw(canvas)
        canvas.restore()
    }
}
