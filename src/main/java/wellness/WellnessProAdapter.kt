/*
 * Shows WellnessProData items in a RecyclerView, one inflated item binding per row, and passes
 * tapped items to the callback given at construction. setItems replaces the adapter's list and
 * redraws every row. bind fills the title, the description, a status badge from getStatusBadge and
 * a header image loaded with Glide.
 */
package wellness

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obranor.core.models.view.WellnessProData
import app.ui.binding.WellnessProItemBinding
import app.chart.buildRequest as headerImage

class WellnessProAdapter(private val onItemClickListener: (WellnessProData) -> Unit) :
    RecyclerView.Adapter<WellnessProAdapter.WellnessProViewHolder>() {

    private val items = ArrayList<WellnessProData>()

    fun setItems(items: List<WellnessProData>) {
        this.items.clear()
        // addAll copies the elements into the adapter's own ArrayList, so later changes to the
        // caller's list do not reach the rows until setItems is called again.
        this.items.addAll(items)
        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WellnessProViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val binding = WellnessProItemBinding.inflate(inflater, parent, false)
        return WellnessProViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WellnessProViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class WellnessProViewHolder(private val binding: WellnessProItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WellnessProData) {
            with(binding) {
                title.text = item.title
                description.text = item.description
                val (statusTitle, statusBackground) = item.status.getStatusBadge()
                status.setText(statusTitle)
                status.setBackgroundResource(statusBackground)
                // The image skips the disk cache and Glide's animation, and headerImage is applied
                // only when imageUrl is non-null.
                Glide.with(root.context)
                    .load(item.imageUrl?.headerImage())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(image)

                // The listener is set again on every bind, so a recycled row reports the item it
                // shows now, not the one it showed before.
                root.setOnClickListener { onItemClickListener(item) }
            }
        }
    }
}
