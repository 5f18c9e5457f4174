/*
 * Draws a three-slice donut chart with a count and a color swatch for each slice, plus an optional
 * center label. The constructor inflates the layout, colors the swatches, sets up the chart and
 * shows the empty state. setData then draws three slices sized by their values, or falls back to
 * the empty state when the values sum to zero or less. Either way it writes the three counts and
 * the label. Both paths go through updatePieData, which replaces the PieData and redraws.
 */
package com.obranor.ui.pro.gallanix

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obranor.ui.pro.gallanix.models.GallaNixChart
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import databinding.TeamOverviewChartBinding
import app.resources2.ColorRes

class GallaNixChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TeamOverviewChartBinding
    private val firstValueView: TextView
    /**
     * Resolved color ints for slice1 to slice3, in the same order as the swatches and the entries
     * built in setData.
     */
    private val sliceColors: List<Int>

    private val secondValueView: TextView
    private val thirdValueView: TextView

    init {
        binding = TeamOverviewChartBinding.inflate(LayoutInflater.from(context), this, true)

        firstValueView = binding.firstValue.valueText
        binding.firstValue.colorIndicator.setBackgroundResource(ColorRes.slice1)

        secondValueView = binding.secondValue.valueText
        binding.secondValue.colorIndicator.setBackgroundResource(ColorRes.slice2)

        thirdValueView = binding.thirdValue.valueText
        binding.thirdValue.colorIndicator.setBackgroundResource(ColorRes.slice3)

        // Must run after the three value views are assigned, because showEmptyState writes to
        // them; the empty state does not use sliceColors, so that field can be set last.
        configureChart()
        showEmptyState()

        sliceColors = chartColorRes.map { resId -> ContextCompat.getColor(context, resId) }
    }

    // Actualiza los datos de la grafica circular
    private fun updatePieData(values: List<PieEntry>, colors: List<Int>) {
        // The whole data set is rebuilt on each call. A selectionShift of 0 keeps a tapped slice
        // from growing, and values are not drawn on the slices because the counts appear in the
        // separate text views.
        val dataset = PieDataSet(values, "").apply {
            setColors(colors)
            sliceSpace = 3f
            selectionShift = 0f
            setDrawValues(false)
            setDrawIcons(false)
        }

        binding.chart.data = PieData(dataset)
        binding.chart.invalidate()
    }

    // Estado vacio: una sola rebanada y los contadores en cero
    private fun showEmptyState() {
        // A single entry fills the whole ring, whatever its value, in the empty-slice color.
        val values = listOf(PieEntry(1f))
        val colors = listOf(ContextCompat.getColor(context, ColorRes.emptySlice))
        updatePieData(values, colors)

        firstValueView.text = MIN_VALUE.toString()
        secondValueView.text = MIN_VALUE.toString()
        thirdValueView.text = MIN_VALUE.toString()
        binding.centerText.text = ""
    }

    // Configuracion inicial del chart
    private fun configureChart() {
        with(binding.chart) {
            setUsePercentValues(false)
            isDrawHoleEnabled = true
            setHoleColor(Color.TRANSPARENT)
            setTransparentCircleColor(Color.TRANSPARENT)
            setTransparentCircleAlpha(110)
            // The hole covers 70 percent of the radius, leaving a thin ring. The empty custom
            // legend shows no legend entries, and the negative bottom offset trims the bottom
            // padding.
            holeRadius = 70f
            isRotationEnabled = false
            description = null
            legend.setCustom(emptyArray<LegendEntry>())
            setExtraOffsets(0f, 0f, 0f, -10f)
            minOffset = 0f
        }
    }

    fun setLabelVisible(visible: Boolean) {
        binding.centerText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * True sweeps the donut in from empty; false stops any running animation and leaves it drawn.
     */
    fun setAnimated(animated: Boolean) {
        if (animated) binding.chart.animateY(ANIMATION_MILLIS) else binding.chart.clearAnimation()
    }

    fun setData(chart: GallaNixChart) {
        val total = chart.firstValue + chart.secondValue + chart.thirdValue

        // Each slice is sized by its share of the total, so values 2, 3 and 5 fill 20, 30 and 50
        // percent of the ring. An all-zero chart shows the empty ring, but the lines below still
        // print its values and its label.
        if (total > MIN_VALUE) {
            val pieData = listOf(
                PieEntry(chart.firstValue.toFloat()),
                PieEntry(chart.secondValue.toFloat()),
                PieEntry(chart.thirdValue.toFloat()),
            )
            updatePieData(pieData, sliceColors)
        } else {
            showEmptyState()
        }

        firstValueView.text = chart.firstValue.toString()
        secondValueView.text = chart.secondValue.toString()
        thirdValueView.text = chart.thirdValue.toString()
        binding.centerText.text = chart.label
    }

    companion object {
        /**
         * A total must be greater than this to draw slices, and the empty state shows it as each
         * count.
         */
        const val MIN_VALUE = 0
        private const val ANIMATION_MILLIS = 600

        private val chartColorRes = listOf(ColorRes.slice1, ColorRes.slice2, ColorRes.slice3)
    }
}
