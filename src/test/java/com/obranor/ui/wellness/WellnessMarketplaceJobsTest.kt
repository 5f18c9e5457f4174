/*
 * Drives the wellness marketplace that WrapperActivity hosts for the menu_wellness extra, under
 * Robolectric, against a backend started from the wellness market fixture. A session is opened
 * before each test and the backend is stopped after it. Each test builds the host, picks a section
 * through the section helper, and then checks which include views are visible, which intent the
 * category title or the help menu item starts, or what the my-pros list binds. One test first
 * posts an engagement straight to the backend so the list has a row to show. Another recreates the
 * activity before it uses the help menu.
 */
package com.obranor.ui.wellness

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.AuthInterceptor
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.settle
import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.search.SearchActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import java.nio.file.Paths

/** The wellness marketplace (J69) from WrapperActivity's menu_wellness: its sections, the category search and help. */
@RunWith(RobolectricTestRunner::class)
class WellnessMarketplaceJobsTest {
    /**
     * Assigned in start and read by stop, so it is lateinit rather than nullable.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads the application that RuntimeEnvironment holds for the running
     * test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The !! makes setup fail at once if the fixture is missing from the test resources,
        // before any server starts.
        backend = startStandIns(Paths.get(javaClass.getResource("/wellness/market.json")!!.toURI()))
        // The session is opened before any activity is built, so it exists when the screens first
        // load.
        openBackendSession(app, "ann@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Robolectric does not lay views out by itself, so the bar is scrolled, measured and laid out
     * before the row is looked up. Without these steps findViewHolderForAdapterPosition returns
     * null and the !! throws.
     */
    private fun WrapperActivity.section(position: Int) {
        val bar = findViewById<RecyclerView>(ResourceIds.itemsList)
        bar.scrollToPosition(position)
        // EXACTLY specs force a 1000 by 300 size whatever the layout params say.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 300)
        bar.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun sectionsSwitchAndCategoriesOpenTheSearchAndHelpItsScreen() {
        val host = Robolectric.buildActivity(WrapperActivity::class.java,
            Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_wellness)).setup().get()
        // The indices used below follow this order: index 2 is listInclude, the include that
        // section 2 shows.
        val sections = listOf(ResourceIds.footerInclude, ResourceIds.emptyInclude, ResourceIds.listInclude, ResourceIds.summaryInclude)
            .map { host.findViewById<View>(it) }

        host.section(2) // my pros: none engaged yet
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE), sections.map { it.visibility })
        // My-pros data arrives asynchronously, so the empty text is polled for rather than
        // asserted straight away.
        settle("the empty my-pros text") { sections[2].findViewById<View>(ResourceIds.emptyText).visibility == View.VISIBLE }

        host.section(0)
        assertEquals(View.VISIBLE, sections[0].visibility)
        // The started intent is captured by the shadow, not launched, so the checks below read its
        // extras.
        sections[0].findViewById<View>(ResourceIds.recyclerListTitleOne).performClick()
        val search = shadowOf(host).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("wellness_searches", search.getStringExtra("recent_key"))
        // Only the first character is checked: the search key has to begin like a JSON array.
        assertTrue(search.getStringExtra("search_key")!!.startsWith("["))

        shadowOf(host).clickMenuItem(ResourceIds.helpMenuItem)
        val help = shadowOf(host).nextStartedActivity
        // With a default of 0, a missing menu_view extra also fails this equality.
        assertEquals(ResourceIds2.helpMenu, help.getIntExtra("menu_view", 0))
        assertEquals(app.getString(ResourceIds2.helpMenu), help.getStringExtra("title"))
    }

    @Test
    fun anEngagementWithoutAnImageIsListedInMyPros() {
        // The engagement is created synchronously over HTTP before the host exists, so the first
        // load already sees it. close releases the response, and the body has no image field.
        OkHttpClient.Builder().addInterceptor(AuthInterceptor(app, null)).build().newCall(Request.Builder()
            .url(backend.url().trimEnd('/') + "/engagements").post("""{"service_id": "s1", "title": "Yoga basics"}""".toRequestBody()).build()).execute().close()
        val host = Robolectric.buildActivity(WrapperActivity::class.java,
            Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_wellness)).setup().get()
        host.section(2)
        val list = host.findViewById<View>(ResourceIds.listInclude).findViewById<RecyclerView>(ResourceIds.refreshItemsList)
        settle("my pros listed") { list.adapter!!.itemCount == 1 }
        // The row is created with view type 0 and bound by hand, so no layout pass is needed to
        // read its title.
        val row = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 0) }.itemView
        assertEquals("Yoga basics", row.findViewById<TextView>(ResourceIds.proTitle).text.toString())
    }

    @Test
    fun helpOpensItsScreenAfterTheActivityIsRecreated() {
        // recreate destroys and rebuilds the activity, and get then returns the new instance, so
        // the menu is used after the rebuild.
        val host = Robolectric.buildActivity(WrapperActivity::class.java,
            Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_wellness)).setup().recreate().get()

        shadowOf(host).clickMenuItem(ResourceIds.helpMenuItem)
        val help = shadowOf(host).nextStartedActivity
        // The safe call turns "no activity started" into a failed equality with null instead of a
        // NullPointerException.
        assertEquals(ResourceIds2.helpMenu, help?.getIntExtra("menu_view", 0))
    }
}
