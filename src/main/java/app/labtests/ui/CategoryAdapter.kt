/*
 * Shows categories as a list of checkboxes and keeps each row's checked state in a
 * SelectableCategory object, which the checkbox writes back to. setItems replaces the rows and
 * redraws them, and selectedCategories reads back whichever rows are checked at that moment.
 */
package app.labtests.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import com.obranor.core.models.labs.LabTestCategory

/**
 * Checkbox list of selectable lab test categories.
 */
class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * setItems copies references into this list, so the SelectableCategory objects are shared with
     * the caller and checkbox taps change them in place.
     */
    private val items = mutableListOf<SelectableCategory>()

    data class SelectableCategory(
        val category: LabTestCategory,
        var isSelected: Boolean
    )

    fun setItems(items: List<SelectableCategory>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun selectedCategories(): List<LabTestCategory> = items.filter { it.isSelected }.map { it.category }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(LayoutIds.item_lab_test_category, null, false)
        return CategoryViewHolder(layout)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root of the inflated layout must itself be the checkbox, or this cast throws.
         */
        private val checkBox: AppCompatCheckBox = itemView as AppCompatCheckBox

        fun bind(selectableCategory: SelectableCategory) {
            // The listener is detached first so that setting isChecked for the new item cannot
            // fire the listener left from this holder's previous item and overwrite that item's
            // state.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = selectableCategory.category.value
            checkBox.isChecked = selectableCategory.isSelected
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                selectableCategory.isSelected = isChecked
            }
        }
    }
}
