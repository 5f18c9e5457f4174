/*
 * Runs the lab product checkout screen. onCreateView inflates the binding and calls
 * observeViewModel, which subscribes to the view model's total, products, address summary and
 * checkout state, then starts the first loads. handleState sends each CheckoutState to the Pay
 * button, the spinner, the payment option text or the result dialogs. A completed payment ends in
 * a confirm dialog that sets RESULT_OK, sets orderPaid and clears the cart. An empty products
 * update then finishes the activity and keeps that result. Every handler reads checkoutBinding, so
 * none may run before onCreateView.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import base.BaseFragment
import app.chart.showConfirmDialog
import app.chart.showMessageDialog
import app.chart.toAppCompatActivity
import app.checkout.CartViewModel.CartViewModelFactory
import app.checkout2.CheckoutState
import logging.ErrorLogger
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import app.ui.binding.CheckoutBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.labs.LabProductModel
import com.obranor.ui.common.WrapperActivity
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.model.PaymentOption

/** Checkout screen for the lab product cart. */
class CheckoutFragment(bundle: Bundle) : BaseFragment(bundle) {
    /**
     * Null until onCreateView inflates it; checkoutBinding throws if read before then.
     */
    private var binding: CheckoutBinding? = null
    /**
     * Lazy, so the factory runs on first use, which is in observeViewModel.
     */
    private val viewModel by lazy { createViewModel() }
    /**
     * Row clicks hand a product and quantity pair to updateItemQuantity.
     */
    private val adapter = LabProductAdapter(::updateItemQuantity)
    /**
     * Set by finishWithSuccess so that handleCartUpdate does not replace RESULT_OK with
     * RESULT_CANCELED when the cart empties.
     */
    private var orderPaid = false

    /** Returns checkout binding */
    private val checkoutBinding: CheckoutBinding
        get() = binding!!

    /** Shows an error dialog that closes the checkout */
    private fun showError(error: CheckoutState.Error) {
        setLoading(false)
        // Runs after setLoading(false), which re-enables the button, so the button ends up
        // disabled.
        setPayButtonEnabled(false)
        activity?.let {
            // Falls back to "Error" when the state has no error or the error has no message.
            val message = error.error?.message ?: "Error"
            // The dialog's callback finishes the host activity.
            CustomDialogBuilder.showMessageDialog(it, message) { finishHost() }
        }
    }

    /** Closes checkout host */
    private fun finishHost() {
        activity?.finish()
    }

    /** Opens address entry dialog */
    private fun onAddAddressClick(view: View) {
        // loadAddressSummary is the dialog's callback, which reloads the summary that showTitle
        // puts in titleText.
        AddressDialogFragment.show(activity as AppCompatActivity, viewModel::loadAddressSummary)
    }

    /** Configures Pay button clickable state */
    private fun setPayButtonEnabled(enabled: Boolean) {
        checkoutBinding.payButton.apply {
            isEnabled = enabled
            // Removing the listener as well as setting isEnabled keeps a disabled button from
            // calling onPayClicked.
            if (enabled) setOnClickListener(::onPayClicked)
            else setOnClickListener(null)
            setButtonColor(if (enabled) ColorRes.enabledButton else android.R.color.darker_gray)
        }
    }

    /** Validates address and note before placing the order */
    private fun onPayClicked(view: View) {
        // Does nothing when the fragment is detached.
        val it = activity ?: return
        val note = checkoutBinding.noteInput.text.toString()
        // The address is checked first, so when both are missing only the address dialog appears.
        if (!viewModel.hasAddress()) {
            val title = it.getString(ResourceIds2.missingAddressTitle)
            val body = it.getString(ResourceIds2.missingAddressMessage)
            CustomDialogBuilder.showTextDialog(it, body, title)
            return
        }
        if (note.isEmpty()) {
            val title = it.getString(ResourceIds2.missingNoteTitle)
            val body = it.getString(ResourceIds2.missingNoteMessage)
            CustomDialogBuilder.showTextDialog(it, body, title)
            return
        }
        // handleState clears this again when a Result or Error state arrives.
        setActivityLoading(true)
        // The Pay path passes the typed note and true; the startup call in observeViewModel passes
        // "" and false.
        viewModel.placeOrder(note, true)
    }

    /** Shows payment button loading state */
    private fun setLoading(loading: Boolean) {
        checkoutBinding.payButton.setLoading(loading)
        // The button is disabled while loading and enabled again when loading ends.
        setPayButtonEnabled(!loading)
    }

    /** Toggles the host activity's loading state */
    private fun setActivityLoading(loading: Boolean) {
        (activity as? WrapperActivity)?.applyBarStyle(loading)
    }

    /** Handles the Stripe payment sheet result */
    private fun handlePaymentResult(result: PaymentSheetResult) {
        // Stops the button spinner for every result before branching.
        setLoading(false)
        when (result) {
            is PaymentSheetResult.Completed -> {
                val message = toAppCompatActivity().getString(ResourceIds2.paymentSuccessMessage)
                var title = toAppCompatActivity().getString(ResourceIds2.paymentSuccessTitle)
                // Checkout completes only when the user confirms this dialog.
                showConfirmDialog(title, message, ResourceIds2.confirmButton) {
                    finishWithSuccess()
                }
            }

            is PaymentSheetResult.Canceled -> {
                // Only logged, so the user can try again with the button that setLoading(false)
                // re-enabled.
                ErrorLogger.logMessage("Payment Canceled")
            }

            is PaymentSheetResult.Failed -> {
                // Shows an empty message when the error has no localized text.
                showMessageDialog(result.error.localizedMessage ?: "")
                ErrorLogger.logError(result.error)
            }
        }
    }

    /** Returns successful checkout to host */
    private fun finishWithSuccess() {
        // Sets the result before clearing the cart, so the finish on an empty cart returns
        // RESULT_OK.
        activity?.setResult(Activity.RESULT_OK, Intent())
        orderPaid = true
        viewModel.clearCart()
    }

    /** Opens quantity picker for selected item */
    private fun updateItemQuantity(item: Pair<LabProductModel, Int>) {
        val current = item.second
        // The dialog opens at the current quantity and passes the chosen one to applyQuantity.
        QuantityDialogFragment.show(activity as AppCompatActivity, current) { quantity ->
            applyQuantity(item, quantity)
        }
    }

    /** Saves quantity selected in dialog */
    private fun applyQuantity(item: Pair<LabProductModel, Int>, quantity: Int) {
        // Only the product is used; the old quantity in item.second is dropped.
        viewModel.setProductQuantity(item.first, quantity)
    }

    /** Shows selected payment method details */
    private fun showPaymentOption(option: PaymentOption?) {
        // Shows the noPaymentMethod string when no option is selected.
        checkoutBinding.paymentOptionText.text = option?.label ?: activity?.getString(ResourceIds2.noPaymentMethod)
        // Pay stays enabled only while a payment option is selected.
        setPayButtonEnabled(option != null)
    }

    /** Creates checkout view model */
    private fun createViewModel(): CartViewModel {
        return CartViewModelFactory.create(toAppCompatActivity(), arguments)
    }

    /** Observes checkout data and state */
    private fun observeViewModel() {
        val activity = toAppCompatActivity()
        // Attaches to the activity before the observers are added and the loads start.
        viewModel.attach(activity)
        // The activity is the lifecycle owner, so these observers follow the activity's lifecycle,
        // not the fragment view's.
        viewModel.getTotalPrice().observe(activity, ::showTotal)
        viewModel.getProducts().observe(activity, ::handleCartUpdate)
        viewModel.getAddressSummary().observe(activity, ::showTitle)
        viewModel.checkoutState.observe(activity, ::handleState)
        // Tapping the payment option text asks the view model to refresh.
        checkoutBinding.paymentOptionText.setOnClickListener { viewModel.onRefresh() }
        viewModel.refreshProducts()
        viewModel.loadAddressSummary()
        // Startup call with an empty note and false, unlike the Pay button's call with the note
        // and true.
        viewModel.placeOrder("", false)
    }

    /** Shows total amount */
    private fun showTotal(total: Double) {
        // Converts to Float and rounds to two decimals, so 12.5 becomes "$12.50".
        val formatted = "$%.2f".format(total.toFloat())
        checkoutBinding.totalText.text = formatted
        // The button label puts the same formatted text into the payAmount string.
        checkoutBinding.payButton.setText(activity?.getString(ResourceIds2.payAmount, formatted))
    }

    /** Closes the checkout when the cart is empty, else shows the items */
    private fun handleCartUpdate(map: Map<LabProductModel, Int>) {
        // An empty cart ends checkout, as cancelled unless the order was paid.
        if (map.isEmpty()) {
            // A paid order keeps the RESULT_OK set in finishWithSuccess.
            if (!orderPaid) activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        } else {
            // Converts the map to product and quantity pairs, the shape updateItemQuantity gets
            // back on a click.
            adapter.setItems(map.toList())
        }
    }

    /** Shows saved address title */
    private fun showTitle(title: String) {
        checkoutBinding.titleText.text = title
    }

    /** Shows current checkout state */
    private fun handleState(state: CheckoutState) {
        when (state) {
            is CheckoutState.Loading -> setPayButtonEnabled(!state.isLoading)
            is CheckoutState.Result -> {
                setActivityLoading(false)
                handlePaymentResult(state.result)
            }

            is CheckoutState.Dismissed -> {
                setPayButtonEnabled(true)
                // Hides the spinner shown in onCreateView and shows the payment option text.
                checkoutBinding.progress.visibility = View.GONE
                checkoutBinding.paymentOptionText.visibility = View.VISIBLE
            }

            is CheckoutState.OptionChanged -> showPaymentOption(state.option)

            is CheckoutState.Error -> {
                setActivityLoading(false)
                showError(state)
            }
        }
    }

    /** Creates checkout view */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // attachToParent is false because the host adds the returned root view.
        binding = CheckoutBinding.inflate(inflater, container, false)
        checkoutBinding.productList.adapter = adapter
        // The spinner stays visible and the option text hidden until a Dismissed state arrives.
        checkoutBinding.progress.visibility = View.VISIBLE
        checkoutBinding.paymentOptionText.visibility = View.GONE
        checkoutBinding.addAddressButton.setOnClickListener(::onAddAddressClick)
        // Pay starts disabled until a state enables it.
        setPayButtonEnabled(false)
        observeViewModel()
        return checkoutBinding.root
    }

    /** Closes checkout and cancels result */
    override fun onBackPressed(): Boolean {
        // Pressing back reports RESULT_CANCELED before the default handling runs.
        activity?.setResult(Activity.RESULT_CANCELED)
        return super.onBackPressed()
    }
}
