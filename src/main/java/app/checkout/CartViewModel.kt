/*
 * Keeps the checkout cart as a map from product to quantity in a CartRepository and republishes it
 * as LiveData. Every mutation goes to the repository first and then posts repository.items into
 * products. totalPrice and totalQuantity are derived from products with map, so they have no value
 * until the first post. placeOrder turns the items into request parameters for the base class's
 * submitOrder. The nested factory picks either a one-product cart or the shared cart before
 * creating the model.
 */
package app.checkout

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.checkout2.BasePaymentViewModel
import labs.LabsModule
import com.obranor.core.managers.IPaymentManager
import com.obranor.core.managers.PaymentManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.labs.LabProductModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CartViewModel(
    private val repository: CartRepository,
    private val sessionManager: SessionManager,
    paymentManager: IPaymentManager,
    ioDispatcher: CoroutineDispatcher,
) :
    BasePaymentViewModel(sessionManager, paymentManager, ioDispatcher) {

    companion object {
        /**
         * Sums quantity times price for each entry: a product priced 2.5 with quantity 2 and one
         * priced 10.0 with quantity 1 give 5.0 + 10.0 = 15.0, and an empty map gives 0.0.
         */
        private fun computeTotalPrice(map: Map<LabProductModel, Int>): Double {
            var totalPrice = 0.0
            for (entry in map.entries) {
                totalPrice += (entry.value * entry.key.priceAmount)
            }
            return totalPrice
        }

        /**
         * Counts units, not distinct products, so quantities 2 and 1 give 3; an empty map gives 0,
         * and the Int sum wraps on overflow.
         */
        private fun computeTotalQuantity(map: Map<LabProductModel, Int>): Int {
            var quantity = 0
            for (value in map.values) {
                quantity += value
            }
            return quantity
        }
    }

    private val totalPrice: LiveData<Double>
    private val totalQuantity: LiveData<Int>
    private val products: MutableLiveData<Map<LabProductModel, Int>> = MutableLiveData()
    private val addressSummary = MutableLiveData<String>()

    fun getAddressSummary(): LiveData<String> {
        return addressSummary
    }

    /**
     * A missing user and a user without an address both publish an empty string. Otherwise the
     * text has three lines: line1, then city, state and postal code joined by commas, then the
     * phone line. postValue lets this run from any thread.
     */
    fun loadAddressSummary() {
        val sb = StringBuilder()
        val user = sessionManager.getUser()
        if (user == null) {
            addressSummary.postValue("")
            return
        }
        val address = user.address
        if (address != null) {
            sb.append("${address.line1}\n${address.city}, ${address.state}, ${address.postalCode}\n")
            sb.append("Phone Number: ${user.phoneNumber}")
        }
        addressSummary.postValue(sb.toString())
    }

    /**
     * Reads the repository directly, so it can differ from the last value in products until a
     * pending post is delivered.
     */
    fun getItemCount(): Int {
        return repository.items.size
    }

    fun getTotalPrice(): LiveData<Double> {
        return totalPrice
    }

    fun getTotalQuantity(): LiveData<Int> {
        return totalQuantity
    }

    fun getProducts(): LiveData<Map<LabProductModel, Int>> {
        return products
    }

    fun addProduct(product: LabProductModel) {
        repository.increment(product)
        products.postValue(repository.items)
    }

    fun setProductQuantity(product: LabProductModel, quantity: Int) {
        repository.setQuantity(product, quantity)
        refreshProducts()
    }

    /**
     * Each cart entry becomes a map of product_id and quantity. For a product with id 7 and
     * quantity 2, "products" is a one-element list holding product_id 7 and quantity 2, sent
     * together with reason.
     */
    fun placeOrder(reason: String, silent: Boolean) {
        val parameters = mapOf<String, Any>(
            "products" to repository.items.map {
                mapOf<String, Any?>(
                    "product_id" to it.key.productId,
                    "quantity" to it.value
                )
            },
            "reason" to reason
        )
        super.submitOrder(parameters, silent)
    }

    fun refreshProducts() {
        products.postValue(repository.items)
    }

    fun clearCart() {
        repository.clear()
        refreshProducts()
    }

    init {
        totalPrice = products.map { input -> computeTotalPrice(input) }
        totalQuantity = products.map { input -> computeTotalQuantity(input) }
    }

    class CartViewModelFactory(
        private val repository: CartRepository,
        private val sessionManager: SessionManager,
        private val paymentManager: PaymentManager,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other ViewModel class fails with IllegalArgumentException; the unchecked cast
            // holds because the class was just tested as assignable.
            if (modelClass.isAssignableFrom(CartViewModel::class.java)) {
                return CartViewModel(
                    repository,
                    sessionManager,
                    paymentManager,
                    ioDispatcher
                ) as T
            }
            throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
        }

        companion object Companion {
            // A "product" extra checks out that single product; otherwise the shared cart is used
            fun create(activity: AppCompatActivity, extras: Bundle? = null): CartViewModel {
                val repository: CartRepository
                // A missing bundle or key gives an empty string, which leads to the shared cart.
                val json = extras?.getString("product") ?: ""
                val product = if (json.isNullOrEmpty()) null else
                    Gson().fromJson(
                        json,
                        LabProductModel::class.java
                    )
                repository = if (product == null)
                    LabsModule.getCartRepository() else
                    ProductCart().apply { increment(product) }
                // The model is scoped to the activity, so if one already exists there,
                // ViewModelProvider returns it and the repository and managers built here go
                // unused.
                return ViewModelProvider(
                    activity,
                    CartViewModelFactory(
                        repository,
                        SessionManager(activity),
                        PaymentManager(activity),
                        Dispatchers.IO
                    )
                ).get(CartViewModel::class.java)
            }
        }
    }
}
