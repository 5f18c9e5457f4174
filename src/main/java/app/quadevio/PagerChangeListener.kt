/*
 * Keeps the bone density tab row in step with the pager and ignores scroll progress and scroll
 * state.
 */
package app.quadevio

import androidx.viewpager.widget.ViewPager
import app.ui.binding.TabbedPagerBinding3

/**
 * Bone density pager: a swiped-to page selects its tab.
 */
class PagerChangeListener(private val binding: TabbedPagerBinding3) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // A position past the last tab gives null, so no tab is selected.
        binding.tabLayout.getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
