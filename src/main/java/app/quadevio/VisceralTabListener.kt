package app.quadevio

import com.google.android.material.tabs.TabLayout
import app.ui.binding.ChartScreenBinding2

/**
 * Visceral tabs: a chosen tab shows its page.
 */
class VisceralTabListener(private val binding: ChartScreenBinding2) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The pager selects the tab of the page it shows; setting the same page again would loop.
        val position = tab?.position ?: 0
        if (binding.viewPager.currentItem != position) binding.viewPager.currentItem = position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
