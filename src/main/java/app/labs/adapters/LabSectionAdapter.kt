/*
 * Shows lab products in up to two titled sections, with a section title row before each non-empty
 * group. A single list of mixed entries drives everything: string resource ids become title rows
 * and products become product rows. getItemViewType maps each entry to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the entry back to fill
 * it. setSections must be called to fill the list, since it starts empty.
 */
package app.labs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.ui.binding.ConstraintItemBinding
import com.obranor.core.models.labs.LabProductModel

class LabSectionAdapter(
    private val onCLickListener: (LabProductModel) -> Unit,
    private val addToCartListener: (LabProductModel) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds Int string resource ids for titles and LabProductModel entries for products, in
     * display order.
     */
    private val items = mutableListOf<Any>()

    /**
     * Rebuilds the list so that each non-empty group comes after its title. For example, two
     * products in first and none in second give [first title, p1, p2], so getItemCount returns 3
     * and the second title is left out.
     */
    fun setSections(items: Pair<List<LabProductModel>, List<LabProductModel>>) {
        // Only the clearing and refilling of the list run under a lock on the adapter, and
        // notifyDataSetChanged runs after the lock is released.
        synchronized(this) {
            this.items.clear()
            if (items.first.isNotEmpty()) {
                this.items.add(R.string.lab_products_first_section_title)
                this.items.addAll(items.first)
            }
            if (items.second.isNotEmpty()) {
                this.items.add(R.string.lab_products_second_section_title)
                this.items.addAll(items.second)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // Products use view type 1, section titles (string resource ids) use view type 2.
    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither a product nor an Int throws here, which setSections cannot
        // produce.
        return when (items[position]) {
            is LabProductModel -> 1
            is Int -> 2
            else -> throw IllegalArgumentException("Unexpected view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder type is only created for the view type that matches
        // its kind of entry.
        when (holder) {
            is SectionTitleViewHolder -> holder.setTitle(items[position] as Int)
            is LabProductViewHolder -> holder.bindProduct(items[position] as LabProductModel)
            else -> throw IllegalArgumentException("Unexpected view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ConstraintItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LabProductViewHolder(binding, onCLickListener, addToCartListener)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_title_item, parent, false).apply {
                        // Only the start padding is replaced, with a dimension resource, and the
                        // top, right and bottom padding from the layout are kept.
                        setPadding(
                            parent.context.resources.getDimensionPixelSize(R.dimen.section_title_padding_start),
                            paddingTop, paddingRight, paddingBottom
                        )
                    }
                SectionTitleViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unexpected view type")
        }
    }

    /**
     * setTitle casts the row view to TextView, so the root of section_title_item must be a
     * TextView.
     */
    class SectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setTitle(@StringRes title: Int) {
            (itemView as TextView).setText(title)
        }
    }

    class LabProductViewHolder(
        binding: ConstraintItemBinding,
        private val onCLickListener: (LabProductModel) -> Unit,
        private val addToCartListener: (LabProductModel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private val emptyTitleView: TextView = binding.firstText
        private val titleView: TextView = binding.secondText
        private val costView: TextView = binding.thirdText
        private val descriptionView: TextView = binding.fourthText
        private val addToCartButton: TextView = binding.fifthText

        fun bindProduct(item: LabProductModel) {
            itemView.setOnClickListener {
                onCLickListener(item)
            }

            // Recommended products hide the add-to-cart view with INVISIBLE, which keeps its space
            // in the layout. The listener is cleared so a recycled row cannot add its former
            // product to the cart.
            if (!item.isRecommended) {
                addToCartButton.setOnClickListener {
                    addToCartListener(item)
                }
                addToCartButton.visibility = View.VISIBLE
            } else {
                addToCartButton.visibility = View.INVISIBLE
                addToCartButton.setOnClickListener(null)
            }
            titleView.text = item.name
            emptyTitleView.text = item.name
            costView.text = item.price
            descriptionView.text = item.description
        }


    }

    companion object

}
