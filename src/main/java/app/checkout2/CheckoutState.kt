package app.checkout2

import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.model.PaymentOption

/** What the checkout screen shows: loading, the chosen payment method, the payment's outcome. */
sealed class CheckoutState {
    data class Loading(val isLoading: Boolean) : CheckoutState()

    data class Result(val result: PaymentSheetResult) : CheckoutState()

    object Dismissed : CheckoutState()

    data class OptionChanged(val option: PaymentOption?) : CheckoutState()

    data class Error(val error: Throwable?) : CheckoutState()
}
