/*
 * Loads the catalogue directly as a reference, starts the LabMarketViewModel load for the host
 * activity and shows TestLabPickerFragment over it. The test waits until the list holds the whole
 * catalogue, then calls onQueryTextChange directly. It compares the row count and the
 * empty-message visibility with a filter computed here on name and biomarkerDesc.
 */
package com.obranor.ui.labs.market

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import kotlinx.coroutines.runBlocking
import labs.LabsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The biomarker search sheet over the shipped catalogue: case-insensitive on name and description. */
@RunWith(RobolectricTestRunner::class)
class TestLabPickerSearchTest {

    /**
     * Each check runs right after the main looper is idled, so posted adapter updates are visible.
     * After ten seconds it throws, so a load that never arrives fails the test instead of hanging
     * it.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached in time")
    }

    @Test
    fun searchFiltersTheCatalogue() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val catalog = runBlocking { LabsModule.labMarketRepository(activity.applicationContext).loadCatalog() }
        LabMarketViewModel.LabMarketViewModelFactory.getViewModel(activity).loadCatalog()
        val picker = TestLabPickerFragment.create()
        picker.show(activity.supportFragmentManager, "picker")
        ShadowLooper.idleMainLooper()
        val list = picker.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewId)
        val message = picker.requireView().findViewById<TextView>(ResourceIds.messageId)
        // Queries are sent only once the full catalogue is listed, so each filter runs over every
        // entry and not over a partial load.
        waitFor { list.adapter!!.itemCount == catalog.size }

        // Both checks use ignoreCase true. A null biomarkerDesc gives null, which "== true" treats
        // as no match.
        val expected = catalog.values.filter {
            it.name.contains("gluc", true) || it.biomarkerDesc?.contains("gluc", true) == true
        }
        // The query must match some entries but not all, otherwise the count check could not tell
        // filtering apart from no filtering.
        assertTrue(expected.isNotEmpty() && expected.size < catalog.size)
        // The upper-case query against the lower-case reference checks case-insensitivity. No
        // looper idling follows, so the count must change synchronously.
        picker.onQueryTextChange("GLUC")
        assertEquals(expected.size, list.adapter!!.itemCount)
        assertEquals(View.GONE, message.visibility)

        // With no match the adapter is empty and the message view becomes visible; the earlier
        // match had it GONE.
        picker.onQueryTextChange("no such biomarker")
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, message.visibility)

        // An empty query shows the whole catalogue again
        picker.onQueryTextChange("")
        assertEquals(catalog.size, list.adapter!!.itemCount)
    }
}
