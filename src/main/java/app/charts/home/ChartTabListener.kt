/*
 * Passes tab events to ChartFragment: selecting shows that item with the slide, reselecting only
 * refreshes its description, and unselecting does nothing. A null tab falls back to item 0.
 */
package app.charts.home

import com.obranor.core.models.view.ChartHomeData
import com.google.android.material.tabs.TabLayout

class ChartTabListener internal constructor(
    private val items: List<ChartHomeData>,
    private val fragment: ChartFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val position = tab?.position ?: 0
        if (position < items.size) {
            fragment.updateDescription(items[position])
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val index = tab?.position ?: 0
        fragment.showItem(index, items)
    }
}
