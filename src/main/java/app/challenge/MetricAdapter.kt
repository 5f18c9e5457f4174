package app.challenge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding2
import com.obranor.core.models.LeaderMetricModel

/**
 * Single-choice list of the metrics a challenge can rank by: a tap checks that row alone. The
 * item id of a row is its metric's id.
 */
class MetricAdapter(private val context: Context, private val metrics: List<LeaderMetricModel>) :
    RecyclerView.Adapter<MetricAdapter.ViewHolder>() {

    private var selected = 0

    /** The checked row; the first row until another is tapped. */
    fun selectedPosition(): Int = selected

    override fun getItemId(position: Int): Long = metrics[position].id.toLong()

    override fun getItemCount(): Int = metrics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemRowBinding2.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(private val binding: ItemRowBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.label.text = metrics[position].name
            binding.ivCheck.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                val previous = selected
                selected = bindingAdapterPosition
                notifyItemChanged(previous)
                notifyItemChanged(selected)
            }
        }
    }
}
