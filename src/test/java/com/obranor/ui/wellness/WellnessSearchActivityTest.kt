/*
 * Marks service s2 as a favourite, starts WellnessSearchActivity with the query Yoga and waits for
 * the backend's results to fill the list. It then checks the count, the subtitle, the second row
 * and the intent a tap on that row starts. The detail JSON in that intent is decoded with Gson to
 * show that the stored favourite was merged into the service.
 */
package com.obranor.ui.wellness

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.R
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.view.WellnessProData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Paths

/** Marketplace search (J70): the backend's services listed with the user's favourites, a row opens the pro's page. */
@RunWith(RobolectricTestRunner::class)
class WellnessSearchActivityTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = startStandIns(Paths.get(javaClass.getResource("/wellness/market.json")!!.toURI()))
        openBackendSession(RuntimeEnvironment.getApplication(), "ann@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    @Test
    fun resultsShowTheFavouriteAndOpenThePro() {
        // Set before the activity is built, so it is already stored when the results load.
        UserDataManager(RuntimeEnvironment.getApplication()).setMarketplaceFavorite("s2", true)
        val intent = Intent(RuntimeEnvironment.getApplication(), WellnessSearchActivity::class.java)
            .putExtra("search_result_key", "Yoga")
        val activity = Robolectric.buildActivity(WellnessSearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(app.resources2.ResourceIds.recycler)
        // The same 10 second poll as elsewhere, stopping as soon as two items arrive. If they
        // never do, the assertEquals below fails.
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        // measure(0, 0) passes UNSPECIFIED specs, and the layout gives the list a real size so
        // view holders exist for position 1.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("2 results", activity.findViewById<TextView>(app.resources2.ResourceIds.coordinator_subtitle_text).text)

        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Position 1 is the second result, the one whose id the intent below must carry as s2.
        assertEquals("Yoga retreat", second.findViewById<TextView>(R.id.secondaryText).text)
        second.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WellnessProActivity::class.java.name, next.component!!.className)
        val opened = Gson().fromJson(next.getStringExtra("detail_key"), WellnessProData::class.java)
        assertEquals("s2", opened.id)
        // True only because of the setMarketplaceFavorite call above, since the service JSON comes
        // from the search.
        assertTrue(opened.isFavorite)
    }
}
