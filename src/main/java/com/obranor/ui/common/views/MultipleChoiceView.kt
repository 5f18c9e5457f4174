/*
 * Builds a titled grid of checkable items on top of MultipleChoiceAdapter and reads the checked
 * state back from it. XML attributes set the checked-item limit, the number of grid columns and
 * the header title once, during construction. Items come in either as MultipleChoiceItem objects
 * or as a string array resource with one item per string. Selection state lives in each item's
 * isChecked flag, so the getters filter the adapter's current list on every call.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ArrayRes
import androidx.recyclerview.widget.GridLayoutManager
import resources2.Styleable
import app.ui.binding.RecyclerListBinding
import app.ui.components.MultipleChoiceAdapter
import app.ui.components.MultipleChoiceItem

class MultipleChoiceView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
	private val adapter = MultipleChoiceAdapter()
	/**
	 * Kept as a field so setSpanCount can change the column count after the list is attached; it
	 * starts with one column.
	 */
	private val layoutManager = GridLayoutManager(context, 1)
	
	private val binding = RecyclerListBinding.inflate(
		LayoutInflater.from(context),
		this,
		true
	)
	
	private val items get() = adapter.items
	
	init {
		context.theme.obtainStyledAttributes(
			attrs,
			Styleable.MultipleChoiceView,
			0, 0
		).apply {
			try {
				// When the attributes are absent, at most one item may be checked and the grid has
				// one column. No items exist yet, so the clearing inside setMaxCheckedItems
				// discards nothing here.
				setMaxCheckedItems(getInteger(Styleable.MultipleChoiceView_maxCheckedItems, 1))
				setSpanCount(getInteger(Styleable.MultipleChoiceView_spanCount, 1))
				
				binding.header.title.text = getString(Styleable.MultipleChoiceView_title)
			} finally {
				recycle()
			}
		}
		
		binding.header.divider.visibility = View.GONE
		binding.list.layoutManager = layoutManager
		binding.list.adapter = adapter
	}
	
	fun setItems(items: List<MultipleChoiceItem>) {
		// Rejects a list that starts with more checked items than the limit. For example, with a
		// limit of 1 and two checked items it throws, and the adapter keeps its previous list.
		if (items.count { it.isChecked } > adapter.maxSelectable) {
			throw IllegalArgumentException("Checked must be <= ${adapter.maxSelectable}")
		}
		
		adapter.setItems(items)
	}
	
	fun setItems(@ArrayRes resId: Int) {
		val strings = context.resources.getStringArray(resId)
		// Each string becomes one unchecked-by-constructor item, and the list then goes through
		// the same limit check.
		setItems(strings.map(::MultipleChoiceItem))
	}
	
	private fun setMaxCheckedItems(max: Int) {
		// Empties the list before the limit changes, so no list checked under the old limit
		// remains under the new one.
		adapter.setItems(emptyList())
		adapter.maxSelectable = max
	}
	
	private fun setSpanCount(count: Int) {
		layoutManager.spanCount = count
	}
	
	fun getSelectedItems() = items.filter { it.isChecked }
	
	/**
	 * Returns positions in list order. For example, if items 0 and 2 of three are checked, the
	 * result is [0, 2].
	 */
	fun getSelectedIndices() = items.mapIndexedNotNull { i, item ->
		i.takeIf { item.isChecked }
	}
	
	fun setSelectedItemIndex(index: Int) {
		// An out-of-range index is ignored. Otherwise only this item is marked checked and
		// redrawn, without consulting maxSelectable or unchecking other items.
		items.getOrNull(index)
			?.let {
				it.isChecked = true
				adapter.notifyItemChanged(index)
			}
	}
}
