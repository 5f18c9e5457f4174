/*
 * Shows a list of strings in a RecyclerView, optionally treating row 0 as a header that ignores
 * taps. showHeader drives both the view type and click handling, so the owner sets it together
 * with items and then calls notifyDataSetChanged. Both view types use ResultViewHolder and differ
 * only in the inflated layout; each non-header row passes its text to the listener when tapped.
 */
package com.obranor.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ResourceIds

class SearchResultAdapter(
		private val context : Context,
		val listener : ResultListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	var items = emptyList<String>()

	var showHeader = false




	// region REGION_ITEM_COUNT_PROVIDER

	override fun getItemCount(): Int {
		return items.size
	}

	// endregion REGION_ITEM_COUNT_PROVIDER




	// region REGION_ITEM_VIEW_TYPE_PROVIDER

	override fun getItemViewType(position: Int): Int {
		return if (position == 0 && showHeader)
			VIEW_TYPE_HEADER
		else
			VIEW_TYPE_ITEM
	}

	// endregion REGION_ITEM_VIEW_TYPE_PROVIDER




	// region REGION_ITEM_SHOWN

	override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
		if(holder is ResultViewHolder)
			holder.bind(position)
	}

	// endregion REGION_ITEM_SHOWN




	// region REGION_VIEW_HOLDER_AVAILABLE

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): RecyclerView.ViewHolder {
		// Assigned on both branches below, so it is always set before being returned.
		lateinit var resultHolder : ResultViewHolder

		if(viewType == VIEW_TYPE_HEADER)
			resultHolder = ResultViewHolder(LayoutInflater.from(context)
				.inflate(LayoutIds.itemSearchHeader, parent, false)
			)
		else
			resultHolder = ResultViewHolder(LayoutInflater.from(context)
				.inflate(LayoutIds.itemSearchResult, parent, false)
			)

		return resultHolder
	}

	// endregion REGION_VIEW_HOLDER_AVAILABLE




	// region REGION_RESULT_VIEW_HOLDER

	inner class ResultViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {


		fun bind(i : Int) {
			with(itemView) {

				// The header layout must also contain this text view id, since header rows bind
				// through the same holder.
				findViewById<TextView>(ResourceIds.searchResultText).text = items[i]
				// The position is captured at bind time, so it stays correct only because the
				// owner rebinds everything after changing items.
				setOnClickListener { onItemClick(this@SearchResultAdapter, i, it) }
			}
		}

		private fun onItemClick(a: SearchResultAdapter, i: Int, view: View) {
			// Skips the header row (position 0 with showHeader on); any other row reports its
			// text.
			if(!a.showHeader || i != 0)
				a.listener?.onResultSelected(a.items[i])
		}
	}

	// endregion REGION_RESULT_VIEW_HOLDER




	// region REGION_RESULT_LISTENER_CONTRACT

	interface ResultListener {
		fun onResultSelected(text : String)
	}

	// endregion REGION_RESULT_LISTENER_CONTRACT




	companion object {
		const val VIEW_TYPE_HEADER  = 1
		const val VIEW_TYPE_ITEM    = 0
	}
}
