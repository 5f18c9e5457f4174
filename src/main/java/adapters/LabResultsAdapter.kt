/*
 * Shows a flat list that mixes header strings and lab results. getItemViewType picks the row type
 * from the item's class, onCreateViewHolder inflates either a result card or a header row for that
 * type, and onBindViewHolder fills the row. setItems copies the list and redraws every row.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import com.obranor.core.models.labs.LabResultModel
import labs.ui.LabResultViewHolder

/**
 * A list of section headers (String) each followed by its lab results (LabResultModel). Headers
 * have view type [HEADER_TYPE], which HeaderDecoration keeps pinned at the top while scrolling.
 */
class LabResultsAdapter(private val onClick: (LabResultModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val RESULT_TYPE = 1
        const val HEADER_TYPE = 2
    }

    private var items: List<Any> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any>) {
        // This is a copy, so edits to the caller's list show only after the next setItems.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not a LabResultModel counts as a header, so an item of any other type is
     * shown as its toString text.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is LabResultModel) RESULT_TYPE else HEADER_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == RESULT_TYPE) {
            LabResultViewHolder(inflater.inflate(LayoutIds.labResultItem, parent, false), true, onClick)
        } else {
            HeaderViewHolder(inflater.inflate(LayoutIds.labResultHeader, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is LabResultViewHolder -> holder.bind(item as LabResultModel)
            is HeaderViewHolder -> holder.title.text = item.toString()
        }
    }

    /**
     * The header row's text comes from the item's toString, so String headers appear exactly as
     * given.
     */
    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The header layout's root is the TextView itself.
        val title = view as TextView
    }
}
