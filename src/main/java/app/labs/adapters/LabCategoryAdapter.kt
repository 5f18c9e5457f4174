/*
 * Shows a fixed list of lab test categories as one text row each and reports taps to the caller.
 * The list given at construction is never changed, and each row created gets the same listener,
 * which bind ties to the row's current category.
 */
package app.labs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding2
import com.obranor.core.models.labs.LabTestCategory

class LabCategoryAdapter(
    private val items: List<LabTestCategory>,
    private val onClickListener: (LabTestCategory) -> Unit
) : RecyclerView.Adapter<LabCategoryAdapter.LabCategoryViewHolder>(){
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LabCategoryViewHolder {
        val binding = SingleTextBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LabCategoryViewHolder(binding, onClickListener)
    }

    override fun onBindViewHolder(holder: LabCategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class LabCategoryViewHolder(binding: SingleTextBinding2, private val onClickListener: (LabTestCategory) -> Unit) : RecyclerView.ViewHolder(binding.root){

        private val titleView = binding.text

        fun bind(item: LabTestCategory){
            // The listener is set again on every bind, so a recycled row reports the category it
            // shows now, not the one it first showed.
            itemView.setOnClickListener {
                onClickListener(item)
            }
            titleView.text = item.value
        }
    }


}
