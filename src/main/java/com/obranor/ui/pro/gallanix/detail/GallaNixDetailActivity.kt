/*
 * Shows a detail screen for a team overview model. start serializes the model to JSON in an intent
 * extra, and onCreate parses it back. onCreate then fills the toolbar, title and chart from the
 * model's summary, and maps its ranked users into a shared mutable list shown by a
 * GallaNixAdapter. The adapter receives onSortChangeListener as a callback, which re-sorts that
 * same list and resubmits it. Back presses and the toolbar home button both end in finish with a
 * custom transition.
 */
package com.obranor.ui.pro.gallanix.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import binding.TeamOverviewDetailBinding
import com.google.gson.Gson
import model.TeamOverviewDetailModel
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.ResourceIds
import app.gallanix.GallaNixAdapter
import app.gallanix.GallaNixDetail
import java.util.Locale

class GallaNixDetailActivity : AppCompatActivity() {

    private lateinit var binding: TeamOverviewDetailBinding

    private val items = mutableListOf<GallaNixDetail>()

    companion object {
        fun start(context: Context, gallaNixDetailModel: TeamOverviewDetailModel) {
            val intent = Intent(context, GallaNixDetailActivity::class.java)
            // The key must match the one read in onCreate, and the model travels as a JSON string.
            intent.putExtra("EXTRA_DETAIL_MODEL", Gson().toJson(gallaNixDetailModel))
            context.startActivity(intent)
        }
    }

    // Re-sorts the items and hands them back to the adapter
    private fun onSortChangeListener() {
        // Sorts in place by GallaNixDetail's natural ordering.
        items.sortBy { it.optimal }
        // The as? cast gives null when the RecyclerView holds no GallaNixAdapter, and then nothing
        // is submitted.
        val adapter = binding.recyclerView.adapter as? GallaNixAdapter
        adapter?.submitList(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.OPEN_ENTER, AnimResources.OPEN_EXIT)

        binding = TeamOverviewDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(CardDrawables.HOME_INDICATOR)
        supportActionBar?.title = getString(ResourceIds.TEAM_OVERVIEW_TITLE).uppercase(Locale.getDefault())

        val extras: Bundle? = intent?.extras

        // An activity launched without this extra, for example not through start, throws here
        // before any view is filled.
        val modelString = extras?.getString("EXTRA_DETAIL_MODEL")
            ?: throw IllegalArgumentException("Required value was null.")

        val model = Gson().fromJson(modelString, TeamOverviewDetailModel::class.java)

        binding.titleView.text = model.summary.label

        binding.chart.setData(model.summary)
        binding.chart.setAnimated(false)

        val adapter = GallaNixAdapter(::onSortChangeListener)

        items.clear()
        // A null user name becomes an empty string, and clearing first keeps a repeated onCreate
        // from duplicating entries.
        items.addAll(model.rankedUsers.map { GallaNixDetail(it.optimal, it.user.name ?: "", it.difference) })

        adapter.submitList(items)

        binding.recyclerView.adapter = adapter

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                // Set right after finish so this transition applies to the closing of the
                // activity.
                overridePendingTransition(AnimResources.OPEN_EXIT, AnimResources.CLOSE_EXIT)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the home button through the callback registered in onCreate, so both exits
            // share the same finish and animation.
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
