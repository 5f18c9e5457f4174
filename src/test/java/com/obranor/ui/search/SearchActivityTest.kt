/*
 * Checks SearchActivity, which is opened with a JSON list of categories and a key under which
 * recent picks are kept. rows() lays out the result list and reads each row's text, so filtering
 * can be checked by list contents. Clicking a row sets RESULT_OK with the picked text. A second
 * launch with the same recent_key then lists a header and that pick, so recents outlast the first
 * activity.
 */
package com.obranor.ui.search

import android.app.Activity
import android.content.Intent
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The search picker (J86) as the wellness screen opens it: the categories as a JSON list and the
 * recents key; a query filters, a row is handed back, and the pick shows as a recent next time.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * A getter, so that each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * search_key carries the categories as a JSON array string. recent_key names where recent
     * picks are stored.
     */
    private fun open(): SearchActivity {
        val intent = Intent(app, SearchActivity::class.java)
            .putExtra("search_key", """["Yoga","Body Fat","Nutrition"]""")
            .putExtra("recent_key", "wellness_searches")
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private fun rows(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(ResourceIds.resultList)
        // Specs of 0 are UNSPECIFIED, and the explicit layout binds the rows so that every
        // position has a holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ResourceIds.searchResultText).text.toString()
        }
    }

    @Test
    fun aQueryFiltersThePickIsReturnedAndKeptAsRecent() {
        val first = open()
        assertEquals(listOf("Yoga", "Body Fat", "Nutrition"), rows(first))
        first.findViewById<SearchView>(ResourceIds.searchView).setQuery("fat", false)
        // The filter ignores case: "fat" matches "Body Fat".
        assertEquals(listOf("Body Fat"), rows(first))
        val list = first.findViewById<RecyclerView>(ResourceIds.resultList)
        // The row must be bound already; the earlier rows() call did that.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertEquals("Body Fat", shadowOf(first).resultIntent.getStringExtra("search_result_key"))

        val again = open()
        // The second launch shows the recents instead of the categories: the upper-cased header,
        // then the earlier pick.
        assertEquals(listOf(app.getString(ResourceIds2.recentSearchesHeader).uppercase(), "Body Fat"), rows(again))
    }
}
