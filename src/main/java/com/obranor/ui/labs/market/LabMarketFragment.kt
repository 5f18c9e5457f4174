/*
 * Shows a bottom sheet of lab products that match a filter string taken from its arguments, split
 * into two sections, where the user can open a product or add it to a cart. Once the view exists,
 * observers connect three view models built from the host activity to the screen. Product results
 * drive the adapter and the loading view, errors open a dialog that ends the activity, and cart
 * price updates show a checkout snackbar. The shouldShowSnackbar flag links the add-to-cart
 * callback to the price observer. Build instances with newInstance so the filter argument exists
 * before the view is created.
 */
package com.obranor.ui.labs.market

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.CartViewModel
import app.data.Resource
import app.data.ResourceStatus
import app.labs.adapters.LabSectionAdapter
import app.report2.OptionsBottomSheetFragment
import app.report2.setCardText
import app.report2.showSnackbar
import app.resources2.LayoutIds
import resources.StringIds
import app.ui.binding.ListScreenBinding2
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.labs.LabProductModel
import com.google.android.material.snackbar.Snackbar
import labs.ui.LabNavigation
import labs.ui.LabResultsViewModel

class LabMarketFragment(
    override val layoutRes: Int = LayoutIds.labMarket,
    private val onCheckout: () -> Unit = {}
) : OptionsBottomSheetFragment() {

    private var binding: ListScreenBinding2? = null
    // Throws if called before onViewCreated has bound the view.
    private val getBinding = { this.binding!! }
    // The view models are lazy so requireActivity runs on first use, when the fragment is already
    // attached.
    private val labsViewModel by lazy { createLabsViewModel() }
    private val sharedViewModel by lazy { createSharedViewModel() }
    private val cartViewModel by lazy { createCartViewModel() }
    private val filter by lazy { readFilterArgument() }
    private var snackbar: Snackbar? = null

    // Set when a lab is added, so the next cart price update shows the snackbar once.
    private var shouldShowSnackbar = false

    private fun createLabsViewModel(): LabMarketViewModel {
        return LabMarketViewModel.LabMarketViewModelFactory.getViewModel(requireActivity() as AppCompatActivity)
    }

    private fun createSharedViewModel(): LabResultsViewModel {
        return ViewModelProvider(requireActivity()).get(LabResultsViewModel::class.java)
    }

    private fun createCartViewModel(): CartViewModel {
        return CartViewModel.CartViewModelFactory.create(requireActivity() as AppCompatActivity)
    }

    private fun readFilterArgument(): String {
        // requireArguments throws if the fragment was built without arguments, as with the bare
        // constructor instead of newInstance.
        return requireArguments().getString(ARG_FILTER, "")
    }

    private fun addLabToCart(lab: LabProductModel) {
        // The flag is raised before the cart changes, so the next total-price emission is treated
        // as the result of this add.
        shouldShowSnackbar = true
        cartViewModel.addProduct(lab)
    }

    private fun onLabClicked(lab: LabProductModel) {
        sharedViewModel.navigate(LabNavigation.LabProductDetailNavigation(lab))
    }

    private fun onCloseClick(view: View) {
        sharedViewModel.navigate(LabNavigation.OpenMarket)
        // Dismisses even after the state has been saved, where a plain dismiss would throw.
        this.dismissAllowingStateLoss()
    }

    private fun invokeCheckout() {
        onCheckout.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ListScreenBinding2.bind(view)
        getBinding().includedBar.root.setCardText(filter)
        getBinding().includedBar.root.setOnClickListener { onCloseClick(it) }
        setupObservers(view)
    }

    private fun setupObservers(view: View) {
        val adapter = LabSectionAdapter(::onLabClicked, ::addLabToCart)
        getBinding().recyclerView.adapter = adapter

        labsViewModel.filteredProducts.observe(viewLifecycleOwner) {
            handleLabsState(adapter, it)
        }
        // Runs after the observer is registered; the results arrive through filteredProducts, not
        // a return value.
        labsViewModel.filterProducts(filter)

        labsViewModel.errors.observe(viewLifecycleOwner) {
            showErrorDialog(it)
        }

        // LiveData replays its current value when observation starts, but the flag is still false
        // then, so opening the screen shows no snackbar.
        cartViewModel.getTotalPrice().observe(viewLifecycleOwner) {
            showCartSnackbar(view, it)
        }
    }

    private fun showErrorDialog(message: String) {
        activity?.let {
            // Closing the message dialog ends the whole host activity, not just this sheet.
            CustomDialogBuilder.showMessageDialog(it, message) { finishActivity() }
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun handleLabsState(
        adapter: LabSectionAdapter,
        resource: Resource<Pair<List<LabProductModel>, List<LabProductModel>>>
    ) {
        // LOADING returns early and leaves the spinner on. SUCCESS and every other status fall
        // through and hide it, but only SUCCESS updates the list.
        if (resource.status == ResourceStatus.LOADING) {
            getBinding().loadingView.setLoading(true)
            return
        } else if (resource.status == ResourceStatus.SUCCESS) {
            // Missing data becomes two empty lists, so the empty-state title is shown.
            val data = resource.data ?: (listOf<LabProductModel>() to listOf<LabProductModel>())

            adapter.setSections(data)
            // Shown only when there are no labs in either section.
            getBinding().titleText.visibility =
                if (data.first.size + data.second.size == 0) View.VISIBLE else HIDDEN
        }
        getBinding().loadingView.setLoading(false)
    }

    private fun showCartSnackbar(view: View, totalPrice: Double) {
        if (shouldShowSnackbar) {
            // Dismisses any earlier snackbar so that only one is visible at a time.
            snackbar?.dismiss()

            // Reads the quantity's current value, or 0 if it has none yet. A quantity of 3 picks
            // the plural text, while 1 or 0 picks the singular one.
            val cartSize = cartViewModel.getTotalQuantity().value ?: 0
            val infoText = requireContext().getString(StringIds.cartSnackbarTitle)
            val messageText = if (cartSize > 1) {
                requireContext().getString(StringIds.cartSnackbarMessagePlural, cartSize, totalPrice)
            } else {
                requireContext().getString(StringIds.cartSnackbarMessage, cartSize, totalPrice)
            }
            val buttonText = requireContext().getString(StringIds.checkout)
            snackbar = view.showSnackbar(infoText, messageText, buttonText) { invokeCheckout() }

            // Cleared so later price changes that do not come from an add here show nothing.
            shouldShowSnackbar = false
        }
    }

    companion object {

        private const val HIDDEN = View.GONE

        private const val ARG_FILTER = "ARG_FILTER"

        /**
         * The filter goes into the arguments Bundle, while the checkout callback is held only by
         * this instance's constructor.
         */
        fun newInstance(filter: String, checkout: () -> Unit): LabMarketFragment {
            val fragment = LabMarketFragment(onCheckout = checkout)
            val args = Bundle()

            args.putString(ARG_FILTER, filter)

            fragment.arguments = args

            return fragment
        }
    }

}
