package app.quadevio

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Fat and lean pagers: a swiped-to page selects its tab.
 */
class PagerLayoutListener(private val tabLayout: TabLayout) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
