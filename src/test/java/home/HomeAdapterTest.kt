package home

import android.app.Activity
import android.widget.FrameLayout
import app.resources2.ResourceIds2
import com.obranor.core.models.DexaModel
import com.obranor.core.models.view.HomeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home tiles: one row per screen, titled by its key, dimmed without data, and a tap hands on the key WrapperActivity compares. */
@RunWith(RobolectricTestRunner::class)
class HomeAdapterTest {

    @Test
    fun tilesCarryTheHostKeysAndDimWithoutData() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tapped = ArrayList<Int>()
        val adapter = HomeAdapter(activity, object : HomeAdapter.MenuListener {
            override fun onMenuSelected(item: Int) { tapped.add(item) }
        }, null)
        adapter.setData(HomeData().apply { score.dxa = DexaModel() })
        assertEquals(5, adapter.itemCount)

        val parent = FrameLayout(activity)
        val holders = (0 until adapter.itemCount).map { pos ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, pos) }
        }
        holders.forEach { it.binding.root.performClick() }
        assertEquals(
            listOf(ResourceIds2.menu_body_composition, ResourceIds2.menu_vo2_history, ResourceIds2.menu_metabolism,
                ResourceIds2.menu_score, ResourceIds2.menu_activity_history),
            tapped
        )
        assertEquals(activity.getString(ResourceIds2.menu_body_composition), holders[0].binding.titleText.text.toString())
        // Only the body scan is in: its tile is bright, the VO2 tile dimmed.
        assertEquals(1f, holders[0].binding.root.alpha)
        assertEquals(0.5f, holders[1].binding.root.alpha)

        // A client's view leaves out the health sync tile.
        val clientAdapter = HomeAdapter(activity, object : HomeAdapter.MenuListener {
            override fun onMenuSelected(item: Int) {}
        }, 4)
        assertEquals(4, clientAdapter.itemCount)
    }
}
