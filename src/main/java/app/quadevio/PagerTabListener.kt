package app.quadevio

import com.google.android.material.tabs.TabLayout
import app.ui.binding.TabbedPagerBinding3

/**
 * Bone density tabs: a chosen tab shows its page.
 */
class PagerTabListener(private val binding: TabbedPagerBinding3) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The pager selects the tab of the page it shows; setting the same page again would loop.
        val position = tab?.position ?: 0
        if (binding.pager.currentItem != position) binding.pager.currentItem = position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
