/*
 * Shows a lab market card inside a `ConstraintLayout`: the first categories, the recommended
 * products and a cart counter. All three view models are resolved lazily from the host activity,
 * so the view's context must unwrap to an `AppCompatActivity`. Construction inflates the layout,
 * binds it, wires the click handlers and then `setupObservers` starts catalog, product and cart
 * loading. Navigation is handed to the activity-scoped `LabResultsViewModel`, which both clicks
 * and product selection go through.
 */
package com.obranor.ui.labs.market

import app.labs.adapters.LabCategoryAdapter
import app.labs.adapters.LabProductAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.R
import app.checkout.CartViewModel
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.labs.LabTestCategory
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.util.ShoppingCartView
import com.google.gson.Gson
import app.data.Resource
import app.data.ResourceStatus
import databinding.LabMarketBinding
import app.ui.components.CustomDialogBuilder
import labs.ui.LabNavigation
import labs.ui.LabResultsViewModel
import app.report2.getActivity
import app.report2.setCardTitleText

class LabMarketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved on first use, which happens during `init` through `setupObservers`, so the activity
     * must already be reachable when the view is constructed.
     */
    private val viewModel: LabMarketViewModel by lazy {
        LabMarketViewModel.LabMarketViewModelFactory.getViewModel(getActivity())
    }

    private val labsNavigationViewModel: LabResultsViewModel by lazy {
        ViewModelProvider(getActivity()).get(LabResultsViewModel::class.java)
    }

    private val checkoutViewModel: CartViewModel by lazy {
        CartViewModel.CartViewModelFactory.create(getActivity())
    }

    /**
     * Assigned in `init` right after inflation; the adapters and observers below depend on it.
     */
    private val binding: LabMarketBinding

    internal val cartView: ShoppingCartView

    init {
        inflate(context, R.layout.view_lab_market, this)
        binding = LabMarketBinding.bind(this)
        cartView = binding.cartView

        binding.cardBinding.root.setCardTitleText(resources?.getString(R.string.lab_market_card_title))

        binding.cardBinding.root.setOnClickListener(::onRootClick)
        // Only the first three enum constants, in declaration order, appear as category chips.
        binding.categoriesList.adapter =
            LabCategoryAdapter(LabTestCategory.values().take(3)) { onCategoryClicked(it) }

        setupObservers()
    }

    /**
     * The cast throws if the context does not resolve to an `AppCompatActivity`.
     */
    private fun getActivity() = context.getActivity() as AppCompatActivity

    private fun onRootClick(view: View) {
        labsNavigationViewModel.navigate(LabNavigation.OpenMarket)
    }

    private fun onCategoryClicked(category: LabTestCategory) {
        labsNavigationViewModel.navigate(LabNavigation.LabSearchNavigation(category.value))
    }

    private fun setupObservers() {
        // Observers use the activity's lifecycle, not the view's, and are registered before the
        // load calls so the load results reach them.
        viewModel.productsStatus.observe(getActivity(), ::onProductsState)
        viewModel.errors.observe(getActivity(), ::showAlert)

        viewModel.loadCatalog()
        viewModel.loadProducts()

        refreshCart()
        checkoutViewModel.getTotalQuantity().observe(getActivity()) { cartView.setItems(it) }
    }

    /**
     * Dismissing any error dialog finishes the host activity.
     */
    private fun showAlert(string: String) = CustomDialogBuilder.showMessageDialog(
        getActivity(),
        string
    ) { finishActivity() }

    private fun finishActivity() = getActivity().finish()

    private fun onProductsState(state: Resource<List<LabProductModel>>) {
        when {
            // It returns early so that the loading indicator stays on while data loads.
            state.status == ResourceStatus.LOADING -> {
                binding.loadingView.setLoading(true)
                return
            }

            // Only recommended products are listed, and null data gives an empty list; each
            // success replaces the adapter.
            state.status == ResourceStatus.SUCCESS -> binding.productsList.adapter =
                LabProductAdapter(state.data?.filter { it.isRecommended }
                    ?: emptyList()) { onProductClicked(it) }
        }

        // Reached for every non-loading status, including ones with no branch above, so the
        // indicator is always cleared.
        binding.loadingView.setLoading(false)
    }

    private fun onProductClicked(lab: LabProductModel) {
        labsNavigationViewModel.navigate(LabNavigation.LabProductDetailNavigation(lab))
    }

    fun refreshCart() {
        checkoutViewModel.refreshProducts()
    }

    fun getItemCount() = checkoutViewModel.getItemCount()

    fun addProduct(product: LabProductModel) {
        checkoutViewModel.addProduct(product)
    }

    /**
     * The product travels as Gson JSON under "product", inside a bundle stored as "EXTRA", so the
     * receiver must read the same keys.
     */
    fun openProductDetail(product: LabProductModel) {
        val intent = Intent(getActivity(), WrapperActivity::class.java)
        intent.putExtra("menu_view", R.string.menu_lab_product_detail)
        val json = Gson().toJson(product)
        val bundle = Bundle().apply { putString("product", json) }
        intent.putExtra("EXTRA", bundle)
        getActivity().startActivity(intent)
    }
}
