package app.checkout

import com.obranor.core.models.labs.LabProductModel

/** The lab products chosen for checkout, each with its quantity. */
interface CartRepository {
    val items: Map<LabProductModel, Int>

    fun setQuantity(product: LabProductModel, quantity: Int)

    fun increment(product: LabProductModel)

    fun clear()
}
