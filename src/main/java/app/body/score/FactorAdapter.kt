/*
 * Shows one row per factor, each with a seek bar mapped linearly between the item's min and max
 * and five tick labels. submit swaps in the items and the value map; bind reads that shared map to
 * place each thumb, and user drags are turned back into values and passed to the listener with the
 * row position, without writing them into values.
 */
package app.body.score

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.chart.DialogHelper
import app.ui.binding.FactorRowBinding
import com.obranor.core.models.view.Factor

class FactorAdapter(
    private val context: Context,
    var listener: FactorChangeListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = arrayListOf<FactorItem>()
    var values = hashMapOf<Factor, Double>()

    /**
     * Copies the items into the existing list but keeps a reference to the given map, so later
     * changes the caller makes to that map show up on the next bind.
     */
    fun submit(items: List<FactorItem>, values: HashMap<Factor, Double>) {
        this.items.clear()
        this.items.addAll(items)
        this.values = values
        notifyDataSetChanged()
    }

    private fun getItem(position: Int) = items[position]

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FactorViewHolder)
            holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FactorRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return FactorViewHolder(binding)
    }

    inner class FactorViewHolder(private val binding: FactorRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FactorItem, position: Int) {
            binding.factorName.text = DialogHelper.capitalizeWords(context.getString(item.factor.resource))

            // A factor missing from the map is shown as 0.0, which the clamp below pins to the
            // left end whenever min is positive.
            val value = values[item.factor] ?: 0.0
            // Maps the value to 0..100; for example min 40, max 140 and value 90 give 50, and
            // values outside the range are clamped.
            var progress = (value - item.min) * 100 / (item.max - item.min)
            if (progress < 0) progress = 0.0
            if (progress > 100) progress = 100.0

            binding.factorSeekBar.progress = progress.toInt()

            // Ticks sit at the centres of five equal bands: with min 40 and max 140, delta is 20
            // and the labels read 50, 70, 90, 110, 130.
            val delta = (item.max - item.min) / 5
            val start = item.min + delta / 2
            val labels = listOf(
                binding.tickLabel1,
                binding.tickLabel2,
                binding.tickLabel3,
                binding.tickLabel4,
                binding.tickLabel5
            )
            var unit = DialogHelper.getLocalizedString(context, item.factor.graphUnit)
            // Only FAT_PERCENT keeps its unit attached with no space and its tick values
            // unrounded.
            if (item.factor != Factor.FAT_PERCENT)
                unit = " $unit"
            for (i in 0..4) {
                var position = start + i * delta
                if (item.factor != Factor.FAT_PERCENT)
                    position = DialogHelper.roundValue(position)
                labels[i].text = DialogHelper.formatValue(if (item.factor.isWeight) DialogHelper.toMetric(position) else position) + unit
            }

            // Progress is reported only between the start and stop of a touch, so progress set in
            // code never calls the listener.
            var isTracking = false
            binding.factorSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    if (isTracking) {
                        // Inverse of the mapping above: progress 25 with min 40 and max 140 gives
                        // 65.
                        val nvalue = item.min + (item.max - item.min) * (value.toDouble() / 100)
                        listener?.onValueChanged(position, item.factor, nvalue)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isTracking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isTracking = false
                }
            })
        }
    }

    interface FactorChangeListener {
        fun onValueChanged(position: Int, factor: Factor, value: Double)
    }

    class FactorItem(var factor: Factor, var min: Double, var max: Double)
}
