/*
 * Shows a row or grid of items, one per title resource, with an optional icon each. It tracks one
 * selected position, drawn with the selected tint, and a set of disabled positions drawn grey. A
 * tap on an enabled item moves the selection if the optional filter allows it and rebinds every
 * row. A tap on a disabled item goes to onItemClickListener, or shows an unavailable dialog when
 * no listener is set. With a known orientation, each item is sized to an equal share of the
 * parent.
 */
package com.obranor.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding3
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import app.chart.DialogHelper

/**
 * Adapter that displays a grid/list of titled images.
 */
class TitledImageAdapter(
    private val context: Context,
    private val titles: List<Int>, // Resource IDs for titles
    private val images: List<Int>, // Resource IDs for images
    val selectionFilter: SelectionFilter?,
    private val parentOrientation: Orientation = Orientation.UNKNOWN
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first item is drawn as selected before any tap.
     */
    var selectedPosition = 0
    /**
     * Changes here take effect only on the next bind, so callers must notify the adapter after
     * editing the set.
     */
    val disabledPositions = hashSetOf<Int>()

    var onItemClickListener: OnItemClickListener? = null

    // ── Selection Filter ────────────────────────────────────────────────────

    interface SelectionFilter {
        /**
         * Receives the title resource id, not the position.
         */
        fun isSelectable(titleResId: Int): Boolean
    }

    // ── Disabled Positions ──────────────────────────────────────────────────

    fun isCurrentDisabled(): Boolean = disabledPositions.contains(selectedPosition)

    // ── Item Click Listener ─────────────────────────────────────────────────

    interface OnItemClickListener {
        // Called only for taps on disabled positions.
        fun onItemClick(titleResId: Int)
    }

    // ── Adapter implementation ──────────────────────────────────────────────

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRowBinding3.inflate(LayoutInflater.from(context), parent, false)

        when (parentOrientation) {
            Orientation.HORIZONTAL -> {
                // Splits the parent's measured size evenly. For example, a width of 1080 with 4
                // titles gives 270 per item. itemCount is at least 1 here, because rows are only
                // created when items exist.
                binding.root.layoutParams.width = parent.measuredWidth / itemCount
            }
            Orientation.VERTICAL -> {
                binding.root.layoutParams.height = parent.measuredHeight / itemCount
            }
            Orientation.UNKNOWN -> {}
        }

        return ItemViewHolder(binding)
    }

    // ── ViewHolder ──────────────────────────────────────────────────────────

    inner class ItemViewHolder(private val binding: ItemRowBinding3) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The number of titles sets the item count; images may be shorter.
            binding.title.setText(titles[position])
            binding.content.setBackgroundResource(CardDrawables.item_background)

            // Set tint based on selection
            if (position == selectedPosition) {
                val color = ContextCompat.getColor(context, ColorRes.selected_item)
                binding.content.backgroundTintList = ColorStateList.valueOf(color)
            } else {
                binding.content.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            }

            // This check runs after the selection tint, so a disabled item is grey even when it is
            // the selected one.
            if (disabledPositions.contains(position)) {
                // Disabled visual state; a click reports the item instead of selecting it
                binding.content.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
                binding.root.setOnClickListener {
                    val listener = onItemClickListener
                    if (listener != null) {
                        // The listener gets the title resource id, so callers tell items apart by
                        // title, not by index.
                        listener.onItemClick(titles[position])
                    } else {
                        DialogHelper.showDialog(
                            context,
                            context.getString(titles[position]),
                            context.getString(ResourceIds2.item_unavailable_message)
                        )
                    }
                }
            } else {
                // Normal selection
                binding.root.setOnClickListener {
                    // A null filter, or one that returns true, allows the selection; only an
                    // explicit false blocks it.
                    if (selectionFilter?.isSelectable(titles[position]) != false) {
                        selectedPosition = position
                        // A full rebind is needed so that the old selected row also loses its
                        // tint.
                        notifyDataSetChanged()
                    }
                }
            }

            // Icon
            if (position < images.size) {
                // Positions with no matching image skip this call, so their icon view is left as
                // it is.
                binding.icon.setImageResource(images[position])
            }
        }
    }
}
