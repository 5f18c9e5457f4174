/*
 * Stores recent search terms for one key in the app's private SharedPreferences file named after
 * the package, keeping at most 10. Call loadRecent first, since saveSearch builds on recentItems.
 */
package com.obranor.ui.search

import android.content.Context
import androidx.core.content.edit

class RecentSearches(
	private val context	: Context,
	private val recentKey	: String
) {
	var recentItems = emptyList<String>()
		private set

	fun loadRecent() {
		recentItems = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
			?.getStringSet(recentKey, null)
			?.toList() ?: emptyList()
	}

	fun saveSearch(text: String) {
		// Starts from the last loaded list; recentItems itself changes only in loadRecent.
		val items = ArrayList<String>().apply { addAll(recentItems) }

		// Trims before adding a new term so that at most 10 entries are kept.
		if(!recentItems.contains(text)) {
			while(items.size >= ITEM_LIMIT)
				items.removeAt(0)
			items.add(text)
		}

		context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit {
			putStringSet(recentKey, items.toSet())
		}
	}


	companion object {
		private const val ITEM_LIMIT 	= 10
	}
}
