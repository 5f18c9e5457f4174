/*
 * Wraps the payment and session managers for the subscription screen. Cancel and update requests
 * are pushed into two PublishSubjects. Each request is turned into a network Single only when
 * something subscribes to the matching results stream, and a PublishSubject does not replay, so
 * requests pushed before that subscription are lost. Listing subscriptions and changing the
 * payment method refresh the session token first. Creating the director passes the payment manager
 * to CustomerSession.initCustomerSession.
 */
package app.payment.checkout

import android.content.Context
import androidx.activity.ComponentActivity
import com.obranor.core.managers.PaymentManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.payment.SubscriptionModel
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentSession
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class SubscriptionDirector(private val context: Context) {
    private val paymentManager = PaymentManager(context)
    private val sessionManager = SessionManager(context)

    val cancelRequests = PublishSubject.create<String>() // id
    val updateRequests = PublishSubject.create<SubscriptionModel>()

    /**
     * flatMapSingle lets several requests run at once, and an error from any one Single ends the
     * results stream.
     */
    val cancelResults = cancelRequests.flatMapSingle { cancelSubscriptionNow(it) }
    val updateResults = updateRequests.flatMapSingle { updateCancelAtPeriodEnd(it) }

    init {
        CustomerSession.initCustomerSession(context, paymentManager)
    }

    /**
     * The context must be a ComponentActivity, or this cast throws.
     */
    fun createPaymentSession(listener: PaymentSession.PaymentSessionListener) = PaymentSession(context as ComponentActivity,
        paymentManager.createPaymentSessionConfig()).apply { init(listener) }

    fun refreshSubscriptions() = sessionManager.refreshToken().flatMap {
        paymentManager.getSubscriptions()
    }

    /**
     * A null payment method id makes no call and just emits the subscription id.
     */
    fun updatePaymentMethod(subscriptionId: String, paymentMethodId: String?) = paymentMethodId?.let {
        val params = hashMapOf<String, Any>("default_payment_method" to it)
        sessionManager.refreshToken().flatMap { paymentManager.updateSubscription(subscriptionId, params) }
    } ?: Single.just(subscriptionId)

    private fun cancelSubscriptionNow(subscriptionId: String) =
        paymentManager.cancelSubscription(subscriptionId, hashMapOf("immediate" to "true"))

    /**
     * Sends the negation of the current flag: a subscription already set to cancel is renewed, and
     * any other is set to cancel at period end.
     */
    private fun updateCancelAtPeriodEnd(subscription: SubscriptionModel): Single<String> {
        return paymentManager.updateSubscription(subscription.id,
            hashMapOf("cancel_at_period_end" to !subscription.cancel))
    }
}
