package app.quadevio

import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager

/**
 * Fat and lean tabs: a chosen tab shows its page.
 */
class PagerSelectListener(private val pager: ViewPager) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The pager selects the tab of the page it shows; setting the same page again would loop.
        val position = tab?.position ?: 0
        if (pager.currentItem != position) pager.currentItem = position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
