/*
 * Lists lab products in a RecyclerView, one row each with name and description, and passes the
 * tapped product to the caller. The product list is fixed at construction. onCreateViewHolder
 * inflates a row and gives the holder the click callback, and onBindViewHolder fills that holder
 * with the product at the given position.
 */
package app.labs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabProductItemBinding
import com.obranor.core.models.labs.LabProductModel

class LabProductAdapter(
    private val items: List<LabProductModel>,
    private val clickListener: (LabProductModel) -> Unit
) : RecyclerView.Adapter<LabProductAdapter.LabProductViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LabProductViewHolder {
        val binding = LabProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LabProductViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(
        holder: LabProductViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    class LabProductViewHolder(
        itemView: LabProductItemBinding,
        private val clickListener: (LabProductModel) -> Unit
    ) : RecyclerView.ViewHolder(itemView.root) {

        /**
         * emptyNameView and nameView both get the product name in bind, so the two views always
         * show the same text.
         */
        private val emptyNameView: TextView = itemView.emptyCardName
        private val nameView: TextView = itemView.textName
        private val descriptionView: TextView = itemView.textDescription

        fun bind(item: LabProductModel) {
            // The click listener is reattached on each bind so a reused row reports the product it
            // now shows.
            itemView.setOnClickListener {
                clickListener(item)
            }

            emptyNameView.text = item.name
            nameView.text = item.name
            descriptionView.text = item.description
        }
    }

}
