/*
 * Only page selection is handled; scroll offsets and scroll state changes are ignored.
 */
package app.quadevio

import androidx.viewpager.widget.ViewPager
import app.ui.binding.ChartScreenBinding2

/**
 * Visceral pager: a swiped-to page selects its tab.
 */
class VisceralPageListener(private val binding: ChartScreenBinding2) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // A page without a matching tab gives null, so no tab is selected.
        binding.tabs.getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
