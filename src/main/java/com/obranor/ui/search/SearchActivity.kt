/*
 * Lets the user pick or type a term from a list passed in as a JSON string array, and returns the
 * chosen text as the activity result. onCreate decodes the list, loads recent searches under the
 * given key and starts the adapter on either recent terms under an uppercase header or the full
 * list. onQueryTextChange swaps between that default view and a case-insensitive substring filter
 * of the full list. Tapping a row or submitting calls onResultSelected, which saves the term as
 * recent only if it matches an item or one word of an item, then finishes.
 */
package com.obranor.ui.search

import android.content.Intent
import android.os.Bundle
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources2.ResourceIds2
import app.ui.binding.ActivitySearchBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class SearchActivity : AppCompatActivity(), SearchResultAdapter.ResultListener,
                       SearchView.OnQueryTextListener {
	private var adapter : SearchResultAdapter? = null
	private var recentStore : RecentSearches? = null

	private lateinit var binding : ActivitySearchBinding

	private var defaultItems = emptyList<String>()
	private var allItems = emptyList<String>()




	// region REGION_ON_RESULT_SELECTED_LISTENER_CONTRACT

	override fun onResultSelected(text: String) {
		binding.searchView.onActionViewCollapsed()

		// Breaks every item into lowercase words, e.g. "Tile Roofing" gives "tile" and "roofing",
		// so a typed "Roofing" also counts as a known term.
		val list = allItems.flatMap { it.lowercase(Locale.ROOT).split(" ") }

		if(allItems.contains(text) || list.contains(text.lowercase(Locale.ROOT)))
			recentStore?.saveSearch(text)

		val intent = Intent().apply {
			putExtra(EXTRA_DATA_STRING_KEY, text)
		}

		setResult(RESULT_OK, intent)

		finish()
	}

	// endregion REGION_ON_RESULT_SELECTED_LISTENER_CONTRACT




	// region REGION_LIFE_CYCLE

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivitySearchBinding.inflate(layoutInflater)

		setContentView(binding.root)

		binding.searchView.onActionViewExpanded()
		binding.searchView.setOnQueryTextListener(this)

		adapter = SearchResultAdapter(this, this)

		binding.resultList.apply {
			layoutManager = LinearLayoutManager(this@SearchActivity)
			adapter = this@SearchActivity.adapter
		}

		// Without this extra the adapter stays empty and recentStore stays null, so nothing is
		// ever saved.
		if(intent.hasExtra(EXTRA_ALL_ITEM_KEY)) {
			val stringExtra = intent.getStringExtra(EXTRA_ALL_ITEM_KEY)
			val listType = object : TypeToken<List<String>>() {}.type

			allItems = Gson().fromJson<List<String>>(stringExtra, listType)
					   ?: emptyList()

			// When the caller gives no key, recent searches go under a default preference key.
			val key = intent.getStringExtra(EXTRA_TARGET_KEY)
					  ?: EXTRA_REC_DEFAULT_KEY

			recentStore = RecentSearches(this, key).apply {
				loadRecent()
			}

			val list = ArrayList<String>()
			// Shows the stored recent items in reverse of their loaded order.
			list.addAll(recentStore?.recentItems?.reversed() ?: emptyList())

			if(list.isNotEmpty()) {
				// The header is inserted at index 0, which the adapter treats as a header row
				// while showHeader is true.
				list.add(0, getString(ResourceIds2.recentSearchesHeader).uppercase(Locale.ROOT))

				defaultItems = list

				adapter?.items = defaultItems
				adapter?.showHeader = true
			} else
				adapter?.items = allItems
		}
	}

	// endregion REGION_LIFE_CYCLE




	// region REGION_ON_QUERY_CHANGE_LISTENER

	override fun onQueryTextChange(newText: String?): Boolean {
		// The header is cleared first; only the empty-query branch with recent items turns it back
		// on.
		adapter?.showHeader = false

		if(newText.isNullOrEmpty())
			if(defaultItems.isNotEmpty()) {
				adapter?.showHeader = true
				adapter?.items = defaultItems
			} else
				adapter?.items = allItems
		else
			adapter?.items = allItems.filter {
				it.lowercase(Locale.ROOT).contains(newText.lowercase(Locale.ROOT))
			}

		// Setting adapter.items does not notify the list, so the redraw must be requested here.
		adapter?.notifyDataSetChanged()

		return true
	}

	// endregion REGION_ON_QUERY_CHANGE_LISTENER




	// region REGION_ON_QUERY_SUBMIT_LISTENER

	override fun onQueryTextSubmit(query: String?): Boolean {
		// A null query becomes an empty string, which still finishes with that empty text as the
		// result.
		onResultSelected(query ?: String())
		return true
	}

	// endregion REGION_ON_QUERY_SUBMIT_LISTENER




	companion object {
		const val ITEM_LIMIT 	= 8

		private const val EXTRA_ALL_ITEM_KEY		= "search_key"
		private const val EXTRA_TARGET_KEY			= "recent_key"
		private const val EXTRA_REC_DEFAULT_KEY	= "recent_key"
		private const val EXTRA_DATA_STRING_KEY	= "search_result_key"
	}
}
