package app.quadevio

import android.view.View
import app.ui.binding.ColorPickerBinding
import com.google.android.material.tabs.TabLayout

/**
 * Tab 0 of the colour picker shows the fat swatches and their marker, tab 1 the lean ones.
 */
class ColorPickerTabListener(private val binding: ColorPickerBinding) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val fat = (tab?.position ?: 0) == 0
        binding.leftColors.visibility = if (fat) View.VISIBLE else View.GONE
        binding.leftSlider.visibility = if (fat) View.VISIBLE else View.GONE
        binding.rightColors.visibility = if (fat) View.GONE else View.VISIBLE
        binding.rightSlider.visibility = if (fat) View.GONE else View.VISIBLE
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
