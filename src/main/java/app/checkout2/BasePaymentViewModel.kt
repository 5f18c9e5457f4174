/*
 * Moves a checkout through its states in a fixed order. attach must run first so a flow controller
 * exists. submitOrder then fetches the payment data off the main thread, configures the controller
 * through a suspended callback, and either confirms the payment or reports the current option. The
 * controller's callbacks post into the same checkoutState, so every outcome and failure reaches
 * the screen as one CheckoutState.
 */
package app.checkout2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.obranor.core.managers.IPaymentManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.payment.PaymentSheetData
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.model.PaymentOption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The checkout flow: asks the backend for the payment sheet data of an order, configures the
 * payment sheet with it, and reports the payment method chosen and the payment's result.
 */
open class BasePaymentViewModel(
    private val sessionManager: SessionManager,
    private val paymentManager: IPaymentManager,
    ioDispatcher: CoroutineDispatcher
) : BaseViewModel(ioDispatcher) {

    private val checkoutStateSource = MutableLiveData<CheckoutState>()
    val checkoutState: LiveData<CheckoutState> get() = checkoutStateSource

    /**
     * Null until attach; while null, onRefresh does nothing and submitOrder ends in
     * CheckoutState.Error.
     */
    private var flowController: PaymentSheet.FlowController? = null

    fun attach(activity: AppCompatActivity) {
        flowController = PaymentSheet.FlowController.create(activity, ::onPaymentOption, ::onPaymentResult)
    }

    /** Shows the payment methods to choose from. */
    fun onRefresh() {
        flowController?.presentPaymentOptions()
    }

    /**
     * Gets the payment data of the order in params; silent=false only prepares the sheet and shows
     * the payment method, silent=true pays.
     */
    fun submitOrder(params: Map<String, Any>, silent: Boolean) {
        checkoutStateSource.postValue(CheckoutState.Loading(true))
        viewModelScope.launch {
            try {
                // Only the backend call runs on ioDispatcher. The rest stays on viewModelScope's
                // main thread, which is why setValue is used below.
                val data = withContext(ioDispatcher) { paymentManager.getPaymentSheetDataCoroutine(params) }
                val controller = checkNotNull(flowController) { "The checkout is not attached to a screen" }
                configure(controller, data)
                checkoutStateSource.value = CheckoutState.Loading(false)
                if (silent) {
                    // In silent mode the payment is confirmed at once, and its outcome arrives
                    // later through onPaymentResult.
                    controller.confirm()
                } else {
                    checkoutStateSource.value = CheckoutState.Dismissed
                    // The two values are set in order, so an active observer first sees Dismissed
                    // and then the option the sheet already holds.
                    checkoutStateSource.value = CheckoutState.OptionChanged(controller.getPaymentOption())
                }
            } catch (error: Exception) {
                // Any failure lands here: the fetch, a missing controller or a failed configure.
                checkoutStateSource.value = CheckoutState.Error(error)
            }
        }
    }

    private suspend fun configure(controller: PaymentSheet.FlowController, data: PaymentSheetData) {
        // Suspends until the sheet calls back. Success resumes with null; failure resumes with its
        // error, or with an IllegalStateException when it gives none.
        val error = suspendCoroutine<Throwable?> { continuation ->
            controller.configureWithPaymentIntent(
                data.paymentIntentClientSecret,
                PaymentSheet.Configuration(
                    MERCHANT_NAME,
                    PaymentSheet.CustomerConfiguration(data.customerId, data.ephemeralKeySecret)
                )
            ) { success, error ->
                continuation.resume(if (success) null else error ?: IllegalStateException("The payment sheet was not configured"))
            }
        }
        // Thrown here, outside the callback, so submitOrder's catch turns it into
        // CheckoutState.Error.
        if (error != null) throw error
    }

    private fun onPaymentOption(option: PaymentOption?) {
        // A null option means the sheet closed without a choice.
        checkoutStateSource.postValue(
            if (option == null) CheckoutState.Dismissed else CheckoutState.OptionChanged(option)
        )
    }

    private fun onPaymentResult(result: PaymentSheetResult) {
        checkoutStateSource.postValue(CheckoutState.Result(result))
    }

    /**
     * False when no user is stored or the user has no address.
     */
    fun hasAddress(): Boolean = sessionManager.getUser()?.address != null

    companion object {
        private const val MERCHANT_NAME = "ObraNor"
    }
}
