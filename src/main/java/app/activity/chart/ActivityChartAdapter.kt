/*
 * Renders one bar chart card per data series in a RecyclerView, plus one extra plain row placed
 * after the last series. The fragment calls updateData with the series and the selected period,
 * and every row is rebound. Each ChartViewHolder reads the shared items list and the period to set
 * axis ranges, zoom limits, the trend summary and the period label. Chart styling and the marker
 * are attached once per created holder rather than on each bind.
 */
package app.activity.chart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.resources2.ResourceIds2
import app.ui.binding.ChartContainerBinding
import app.ui.binding.ChartItemBinding
import com.github.mikephil.charting.charts.BarChart

class ActivityChartAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<ActivityHistoryViewModel.ChartSeries>()
    private var period = 1

    fun updateData(data: List<ActivityHistoryViewModel.ChartSeries>, period: Int) {
        this.period = period
        this.items = data

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One more than the series count, because the last position is reserved for the container
        // row.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The extra row sits at index items.size, after all series, even though its type is named
        // header.
        return if (position == items.size) ITEM_TYPE_HEADER else ITEM_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The container row has nothing to bind, so only chart holders are filled.
        if (holder is ChartViewHolder) {
            holder.bind(position, period)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_HEADER) {
            val binding = ChartContainerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

            return HeaderViewHolder(binding.root)
        }

        val binding = ChartItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        // Styling and the marker are set here, so a recycled holder keeps them across rebinds.
        ChartConfigurator.styles.styleBarChart(binding.content.chart)

        val markerView = ChartMarkerView(context)
        binding.content.chart.marker = markerView

        return ChartViewHolder(binding)
    }

    inner class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    }

    inner class ChartViewHolder(private val binding: ChartItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Maps the period to a string resource, and 0 or any unknown value falls to the first
         * label.
         */
        private fun periodLabel(period: Int): Int {
            return when (period) {
                1 -> ResourceIds2.secondPeriodLabel
                2 -> ResourceIds2.thirdPeriodLabel
                3 -> ResourceIds2.fourthPeriodLabel
                else -> ResourceIds2.firstPeriodLabel
            }
        }

        private fun visibleDays(period: Int): Float {
            return when (period) {
                0 -> 30f
                1, 2 -> 7f
                else -> 1f
            }
        }

        private fun axisMaxDays(period: Int): Float {
            return when (period) {
                0 -> 365f
                1, 2 -> 84f
                else -> 15f
            }
        }

        fun bind(position: Int, period: Int) {
            val series = items[position]

            binding.content.nameView.setText(series.name)

            val chart: BarChart = binding.content.chart

            chart.invalidate()
            chart.data = series.chartData
            // Half a unit of padding on each side keeps the outermost bars, which are centered on
            // their x, from being cut at the axis edge.
            chart.xAxis.setAxisMinimum(chart.data.getXMin() - 0.5f)
            chart.xAxis.setAxisMaximum(chart.data.getXMax() + 0.5f)
            chart.axisLeft.setAxisMaximum(chart.data.getYMax())
            chart.xAxis.setGranularity(visibleDays(period))
            // For period 1, the user can zoom in to a 42-unit window and out to 84. moveViewToX
            // then scrolls to the newest x.
            chart.setVisibleXRangeMinimum(axisMaxDays(period) / 2f)
            chart.setVisibleXRangeMaximum(axisMaxDays(period))
            chart.notifyDataSetChanged()
            chart.moveViewToX(chart.data.getXMax())

            // With no summary, the summary and period label views are left as they are.
            series.summary ?: return

            // Slope times rate. Only a positive result gets a plus sign, so zero prints unsigned
            // and negative values keep their own minus.
            val deltaF = series.summary.latest * series.summary.rate

            val summary = if (deltaF > 0f) {
                "+" + DialogHelper.formatValue(deltaF)
            } else {
                DialogHelper.formatValue(deltaF)
            }

            binding.content.summaryView.setText(summary)
            binding.content.periodLabelView.setText(periodLabel(period))
        }
    }

    private companion object {
        const val ITEM_TYPE_ITEM = 1
        const val ITEM_TYPE_HEADER = 0
    }
}
