/*
 * Feeds a RecyclerView with one clickable sort header followed by detail rows. submitList replaces
 * the backing list and puts a placeholder object at position 0 when there is data. getItemViewType
 * maps position 0 to the header and every later position to a detail row. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only detail rows. Header clicks flip a
 * direction flag kept inside that holder and call the listener passed to the constructor.
 */
package app.gallanix

import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.TwoValueBinding
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class GallaNixAdapter(
    private val onSortChangeListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Any>()

    fun submitList(newItems: List<Any>) {
        items.clear()
        if (newItems.isNotEmpty()) {
            // The placeholder shifts every detail row down by one, so position 1 shows
            // newItems[0]. An empty newItems leaves the list empty, with no header.
            items += Any() // sort header
            // Each element must be a GallaNixDetail, because onBindViewHolder casts it.
            items.addAll(newItems) // detail rows
        }
        // Every row is redrawn because the whole list was replaced, not edited.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The choice depends only on position: index 0 of a non-empty list is the header, and anything
     * after it is a detail.
     */
    override fun getItemViewType(position: Int): Int = when {
        items.isNotEmpty() && position == 0 -> VIEW_TYPE_SORT_HEADER
        items.isNotEmpty() -> VIEW_TYPE_DETAIL
        else -> VIEW_TYPE_EMPTY_LIST_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_DETAIL -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.gallaNixDetailItem, parent, false)
                DetailViewHolder(view)
            }

            VIEW_TYPE_SORT_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.gallaNixSortHeader, parent, false)
                SortHeaderViewHolder(view, onSortChangeListener)
            }

            else -> {
                val tv = TextView(parent.context)
                TextViewHolder(tv)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and fallback holders carry no data, so only detail positions are bound.
        if (getItemViewType(position) == VIEW_TYPE_DETAIL) {
            (holder as DetailViewHolder).bind(items[position] as GallaNixDetail)
        }
    }

    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SortHeaderViewHolder(
        view: View,
        private val listener: () -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Starts ascending, so the first click flips to descending and shows ↓, the second shows ↑
         * again.
         */
        private var ascending = true

        init {
            view.setOnClickListener {
                ascending = !ascending
                // The listener gets no direction argument and runs before the label text changes.
                listener.invoke()
                view.findViewById<TextView>(ResourceIds.sortDirectionText).text =
                    it.resources.getString(ResourceIds2.sortDirectionLabel, if (ascending) "↑" else "↓")
            }
        }
    }

    class DetailViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        private val binding = TwoValueBinding.bind(view)

        /**
         * Levels 0, 1 and 2 get their own colors. Any other value, including negatives, falls back
         * to neutral.
         */
        private fun colorFor(optimal: Int): Int = when (optimal) {
            0 -> ColorRes.optimalLow
            1 -> ColorRes.optimalMedium
            2 -> ColorRes.positive
            else -> ColorRes.neutral
        }

        private val neutralColor = ColorRes.neutral
        private val upColor = ColorRes.positive

        fun bind(item: GallaNixDetail) {
            binding.secondText.apply {
                text = item.name
                setCompoundDrawablesWithIntrinsicBounds(
                    CardDrawables.indicator,
                    0,
                    0,
                    0,
                )
                val color = ContextCompat.getColor(itemView.context, colorFor(item.optimal))
                // firstOrNull picks the start drawable just set. SRC_IN keeps its shape but paints
                // its pixels in the level color, for example level 2 tints it positive.
                compoundDrawables.firstOrNull()?.colorFilter = PorterDuffColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN,
                )
            }
            // Only a positive difference gets the up color. For example, -0.5 gives ↓ and 0.0
            // gives -, both neutral; NaN fails both comparisons and also gives -.
            val (symbol, colorRes) = when {
                item.difference > 0.0 -> "↑" to upColor
                item.difference < 0.0 -> "↓" to neutralColor
                else -> "-" to neutralColor
            }
            binding.firstText.apply {
                text = symbol
                setTextColor(ContextCompat.getColor(itemView.context, colorRes))
            }
        }
    }

    companion object {
        /**
         * These ids only need to differ. onCreateViewHolder treats any id other than detail or
         * header as the plain TextView case.
         */
        private const val VIEW_TYPE_EMPTY_LIST_HEADER = 3
        private const val VIEW_TYPE_DETAIL = 1
        private const val VIEW_TYPE_SORT_HEADER = 2
    }
}
