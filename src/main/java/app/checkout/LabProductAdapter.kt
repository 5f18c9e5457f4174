/*
 * Shows lab products paired with quantities in a RecyclerView and passes a tap on a row to the
 * caller's listener with that row's product-quantity pair. The adapter keeps its own copy of the
 * pairs, which setItems replaces as a whole, and each view holder fills one DetailBinding row from
 * a pair.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.R
import app.ui.binding.DetailBinding
import com.obranor.core.models.labs.LabProductModel

internal class LabProductAdapter(private val itemClickListener: (Pair<LabProductModel, Int>) -> Unit):
    RecyclerView.Adapter<LabProductAdapter.ProductViewHolder>() {

    private val data = mutableListOf<Pair<LabProductModel, Int>>()

    /**
     * Copies the given pairs into the adapter's own list and redraws every row, since
     * notifyDataSetChanged carries no per-item diff. Later changes to the caller's list are not
     * seen.
     */
    fun setItems(items: List<Pair<LabProductModel, Int>>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            DetailBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickListener
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(data[position])
    }

    internal class ProductViewHolder(
        private val binding: DetailBinding,
        private val itemClickListener: (Pair<LabProductModel, Int>) -> Unit): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Pair<LabProductModel, Int>) {
            val product = item.first

            val quantity = item.second

            // set the product name
            val productName = product.name

            // attach click listener to the view holder
            itemView.setOnClickListener {
                itemClickListener(item)
            }

            val productPagerImages = product.images
            // A row counts as having an image only when its first image entry exists and is
            // non-empty. The image view is then shown and the name placeholder hidden; otherwise
            // the reverse, with the name written into the placeholder.
            if (productPagerImages.firstOrNull()?.isNotEmpty() == true) {

                // show the product image view
                with(binding) {
                    imageTwo.visibility = View.VISIBLE
                    layoutTwo.visibility = View.GONE
                }

            } else {

                // no image: show the name placeholder instead
                binding.layoutTwo.visibility = View.VISIBLE

                binding.textOne.text = productName

                binding.imageTwo.visibility = View.GONE
            }

            // The name goes into textFive for every row, whichever image branch ran.
            binding.textFive.text = productName

            binding.textThree.text = product.price

            // show the quantity label
            binding.textFour.text = itemView.context.getString(R.string.text_lab_test_price, quantity)
        }
    }
}
