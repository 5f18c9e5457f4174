/*
 * Shows share entries as rows with two labels and a switch, and reports switch changes to a
 * listener. submitItems replaces the whole backing list and redraws all rows. onBindViewHolder
 * passes the item at a position to its holder. The holder's bind fills the labels, sets the switch
 * from the item's status, and then attaches a switch listener that sends that item's id.
 */
package app.sharing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchRowBinding
import com.obranor.core.models.ShareModel

/**
 * The listener may be null, and switch changes are then ignored.
 */
class ShareAdapter(val listener: ShareToggleListener?) : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {

    interface ShareToggleListener {
        fun onShareToggled(id: String, status: Boolean)
    }

    private val items = mutableListOf<ShareModel>()

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * only show after the next call; an empty list clears every row.
     */
    fun submitItems(items: List<ShareModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val binding = SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ShareViewHolder(private val binding: SwitchRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShareModel) {
            binding.subtitleLabel.text = item.proName
            binding.titleLabel.text = item.proEmail
            // drop the listener of a previously bound item so setChecked does not report a toggle for it
            binding.toggle.setOnCheckedChangeListener(null)
            // Only the exact status "ALLOW" turns the switch on; any other value shows it off.
            binding.toggle.setChecked(item.status == "ALLOW")
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                listener?.onShareToggled(item.id, isChecked)
            }
        }
    }
}
