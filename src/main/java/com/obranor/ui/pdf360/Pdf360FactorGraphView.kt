/*
 * Hosts a line chart layout, pads the chart by 8 on every side, and enlarges four of its text
 * labels when the large attribute is true. The binding is public, so callers fill the chart and
 * labels through it.
 */
package com.obranor.ui.pdf360

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LineChartBinding
import resources.Styleables

class Pdf360FactorGraphView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding: LineChartBinding = LineChartBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.lineChart.setPaddingDp(8F, 8F, 8F, 8F)
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.Pdf360FactorGraphView,
            0, 0
        )

        try {
            val large = attributes.getBoolean(Styleables.Pdf360FactorGraphView_large, false)
            // Without large, or when the attribute is missing, the four labels keep the sizes from
            // the layout. With it, they get fixed sp sizes.
            if (large) {
                binding.eighthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30F)
                binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                binding.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7F)
                binding.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if setting the text sizes
            // throws.
            attributes.recycle()
        }
    }
}
