/*
 * Keeps a quantity per product in insertion order. setQuantity turns negative values into zero and
 * removes the product at zero, so no stored count is zero or negative. items returns the backing
 * map itself, not a copy.
 */
package app.checkout

import com.obranor.core.models.labs.LabProductModel

class ProductCart : CartRepository {
    private val quantities = LinkedHashMap<LabProductModel, Int>()

    override val items: Map<LabProductModel, Int>
        get() = quantities

    override fun setQuantity(product: LabProductModel, quantity: Int) {
        val safeQuantity = if (quantity < 0) 0 else quantity
        if (safeQuantity == 0)
            quantities.remove(product)
        else quantities[product] = safeQuantity
    }

    override fun increment(product: LabProductModel) {
        val current = quantities[product] ?: 0
        // A missing product is added with quantity 1.
        quantities[product] = current + 1
    }

    override fun clear() {
        quantities.clear()
    }
}
