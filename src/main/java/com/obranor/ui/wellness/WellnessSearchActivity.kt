/*
 * Shows results for the query passed in the intent under "search_result_key". The query fills the
 * title and footer. The search runs again on each onResume, and its results replace the contents
 * of the list behind the adapter. The subscription lives from onResume to onPause. Tapping an item
 * opens WellnessProActivity with that item serialized to JSON. Both the back gesture and the home
 * arrow finish the activity with a custom exit transition.
 */
package com.obranor.ui.wellness

import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.Disposable
import app.resources2.AnimResources
import app.resources2.CardDrawables
import res.Strings
import app.ui.binding.CoordinatorViewBinding
import com.obranor.core.models.view.WellnessProData
import com.google.gson.Gson
import logging.ErrorLogger
import wellness.WellnessServiceSearch
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

class WellnessSearchActivity : AppCompatActivity(), ProListAdapter.OnItemClickListener {

    private lateinit var binding: CoordinatorViewBinding
    private var searchRepository: WellnessServiceSearch? = null
    private var searchDisposable: Disposable? = null
    /**
     * Handed to the adapter at creation and refreshed in place, followed by notifyDataSetChanged.
     */
    private val results = ArrayList<WellnessProData>()
    private var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.enter, AnimResources.exit)
        this.binding = CoordinatorViewBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        setSupportActionBar(this.binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(CardDrawables.homeIcon)
        // A missing extra gives an empty query, which is still searched.
        searchText = intent.getStringExtra("search_result_key") ?: ""
        this.binding.titleText.text = searchText
        this.binding.footerText.text = getString(Strings.searchFor, searchText)
        // Shows a count of 0 until the first results arrive.
        this.binding.subtitleText.text = getString(Strings.resultCount, 0)
        this.binding.recycler.layoutManager = LinearLayoutManager(this)
        this.binding.recycler.adapter = ProListAdapter(this, results, this, 1)
        searchRepository = WellnessServiceSearch(this)
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@WellnessSearchActivity.finish()
                this@WellnessSearchActivity.overridePendingTransition(AnimResources.exit, AnimResources.exitBack)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes the home arrow through the back dispatcher so it finishes with the same exit
        // transition.
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Disposes any earlier subscription so that a search from a previous resume cannot still
        // write into results.
        searchDisposable?.dispose()
        searchDisposable = searchRepository
            ?.searchServices(searchText)
            ?.observeOn(UiSchedulers.mainThread())
            ?.subscribe ({
                this@WellnessSearchActivity.results.clear()
                this@WellnessSearchActivity.results.addAll(it)
                this@WellnessSearchActivity.binding.recycler.adapter?.notifyDataSetChanged()
                this@WellnessSearchActivity.binding.subtitleText.text = getString(Strings.resultCount, it.size)
            }) {
                // Errors are only logged, so the list and the count keep their previous values.
                ErrorLogger.logError(it)
            }
    }

    override fun onPause() {
        // Stops updates while the activity is paused; the next onResume starts a fresh search.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onPause()
    }

    override fun onItemClick(position: Int, content: WellnessProData, type: Int) {
        val detailIntent = Intent(this, WellnessProActivity::class.java)
        // The position indexes into results, and the item goes out as Gson JSON under
        // "detail_key".
        detailIntent.putExtra("detail_key", Gson().toJson(this.results[position]))
        this.startActivity(detailIntent)
    }

}
