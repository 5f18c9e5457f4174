/*
 * Lists the user's subscriptions and lets them cancel, renew or change the payment method of each
 * one. loadSubscriptions creates the director, fetches the list and subscribes to the director's
 * update and cancel results. Dialogs and payment callbacks then push requests into those streams,
 * and the results are handled on the main thread. The header view is shown when a request starts
 * and hidden when it finishes or fails. selectedIndex is shared state: each result handler applies
 * its result to whichever row is selected when the result arrives.
 */
package app.payment.checkout

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.chart.DialogHelper
import app.chart.toAppCompatActivity
import app.resources2.R
import base.BaseFragment
import app.ui.binding.RecyclerWithHeaderBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.payment.SubscriptionModel
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.ErrorLogger

class SubscriptionsFragment : BaseFragment(), SubscriptionsAdapter.OnSubscriptionActionListener,
    PaymentSession.PaymentSessionListener {
    private lateinit var director: SubscriptionDirector
    private lateinit var adapter: SubscriptionsAdapter
    private lateinit var paymentSession: PaymentSession
    private lateinit var binding: RecyclerWithHeaderBinding
    /**
     * Set by onCancel and onPaymentMethodSelected, and read later by the result handlers to find
     * the affected row.
     */
    private var selectedIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        binding = RecyclerWithHeaderBinding.inflate(inflater, container, false)
        // activity!! throws if the fragment is not attached when the view is created.
        adapter = SubscriptionsAdapter(activity!!, this)

        binding.list.layoutManager = LinearLayoutManager(activity!!)
        binding.list.adapter = adapter

        // This creates the director, so it must run before any callback that uses director.
        loadSubscriptions()

        return binding.root
    }

    override fun onCancel(position: Int) {
        val activity = activity ?: return
        this.selectedIndex = position
        val subscription = (adapter.getItems()[position] as SubscriptionModel)
        // The text depends on the cancel flag: a subscription already set to cancel gets the renew
        // text, and any other gets the cancel text.
        var message = if (subscription.cancel) R.string.renew_message else R.string.cancel_message
        var title = if (subscription.cancel) R.string.renew_title else R.string.cancel_title

        // A past-due subscription always gets the immediate-cancel text, and the dialog callback
        // checks this message id to choose the cancel-now request.
        if (subscription.status === SubscriptionModel.SubscriptionStatus.PAST_DUE) {
            message = R.string.cancel_now_message
            title = R.string.cancel_title
        }

        CustomDialogBuilder.showDialog(
            activity,
            activity.getString(
                message,
                DialogHelper.formatDate(subscription.periodEnd, "MMM dd, yyyy")
            ),
            activity.getString(
                title
            ),
        ) { di, i ->
            binding.header.root.visibility = View.VISIBLE

            // past-due subscriptions are cancelled right away, others toggle cancel at period end
            if (message == R.string.cancel_now_message) {
                // Only immediate cancellation marks the host activity's result as OK.
                activity.setResult(Activity.RESULT_OK)
                director.cancelRequests.onNext(subscription.id)
            } else {
                director.updateRequests.onNext(subscription)
            }
        }
    }

    override fun onPaymentMethodSelected(position: Int, customerId: String?) {
        this.selectedIndex = position
        // paymentSession is assigned in showSubscriptions once a non-empty list has loaded.
        this.paymentSession.presentPaymentMethodSelection(customerId)
    }

    override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        val context = activity ?: return
        DialogHelper.showDialog(
            context,
            context.getString(R.string.error_title),
            errorMessage
        )
    }

    override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
        // If the session data holds no payment method, nothing changes.
        val paymentMethod = data.paymentMethod ?: return
        val subscription = (adapter.getItems()[selectedIndex] as SubscriptionModel)
        val paymentMethodModel = SubscriptionModel.PaymentMethodModel.generate(paymentMethod)

        // The row is updated before the server confirms the change, so the old method is kept in
        // order to restore it if the call fails. If generate returns null, the existing method
        // stays.
        val previousPaymentMethod = subscription.paymentMethod
        (adapter.getItems()[selectedIndex] as SubscriptionModel).paymentMethod =
            paymentMethodModel ?: subscription.paymentMethod
        adapter.notifyDataSetChanged()

        // The request runs on the io scheduler. On success nothing more is done, because the row
        // already shows the new method.
        director.updatePaymentMethod(subscription.id, paymentMethod.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { t ->
                subscription.paymentMethod = previousPaymentMethod
                adapter.notifyDataSetChanged()
                activity?.let { showUpdateError(it, t) }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results without data are ignored; all others go to the payment session.
        data?.let { paymentSession.handlePaymentData(requestCode, resultCode, it) }
    }

    private fun showCancelError(activity: Activity, t: Throwable) {
        val message = t.message

        ErrorLogger.log(t)

        binding.header.root.visibility = View.GONE
        DialogHelper.showDialog(
            activity,
            activity.getString(R.string.error_title),
            message
        )
    }

    private fun onSubscriptionUpdated(subscriptionId: String) {
        // Flips the local flag to match the toggle that updateCancelAtPeriodEnd sent. For example,
        // cancel=false becomes true after a successful cancel-at-period-end request.
        val subscription = (adapter.getItems()[selectedIndex] as SubscriptionModel)
        subscription.cancel = !(adapter.getItems()[selectedIndex] as SubscriptionModel).cancel

        adapter.notifyDataSetChanged()
        binding.header.root.visibility = View.GONE
    }

    private fun showUpdateError(activity: Activity, t: Throwable) {
        val message = t.message

        ErrorLogger.log(t)

        binding.header.root.visibility = View.GONE
        DialogHelper.showDialog(
            activity,
            activity.getString(R.string.error_title),
            message
        )
    }

    private fun removeSelectedSubscription(subscriptionId: String) {
        // If removing the selected row empties the list, the screen closes instead of redrawing.
        adapter.getItems().removeAt(selectedIndex)
        if (adapter.getItems().isEmpty()) {
            toAppCompatActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            adapter.notifyDataSetChanged()
            binding.header.root.visibility = View.GONE
        }
    }

    private fun showFetchError(activity: Activity, t: Throwable) {
        // A null error message becomes an empty string, and closing the dialog leaves the screen.
        val message = t.message ?: ""

        ErrorLogger.log(t)

        binding.header.root.visibility = View.GONE
        CustomDialogBuilder.showMessageDialog(activity, message) { navigateBack() }
    }

    private fun showSubscriptions(activity: Activity, it: List<SubscriptionModel>) {
        // The adapter's list is replaced in place, and the header is hidden because loading has
        // finished.
        adapter.getItems().clear()
        adapter.getItems().addAll(it)
        adapter.notifyDataSetChanged()
        binding.header.root.visibility = View.GONE

        // An empty list shows a notice and leaves the screen when it is closed; a payment session
        // is created only when there is at least one subscription.
        if (it.isEmpty()) {
            CustomDialogBuilder.showMessageDialog(
                activity,
                activity.getString(R.string.subscription_remove)
            ) { exitWhenEmpty() }
        } else {
            paymentSession = director.createPaymentSession(this)
        }
    }

    private fun navigateBack() = toAppCompatActivity().onBackPressedDispatcher.onBackPressed()

    private fun exitWhenEmpty() {
        toAppCompatActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun loadSubscriptions() {
        // Without an attached activity nothing loads, and director stays uninitialized.
        val activity = activity ?: return
        this.director = SubscriptionDirector(activity)

        // The results are observed on the main thread, and a null list is treated as empty.
        director.refreshSubscriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showSubscriptions(activity, it.orEmpty()) }
            ) { showFetchError(activity, it) }

        // A failed request shows its error, and retry subscribes again, so the requests made
        // after a failure still reach these handlers.
        director.updateResults.observeOn(AndroidSchedulers.mainThread())
            .doOnError { showUpdateError(activity, it) }.retry()
            .subscribe { onSubscriptionUpdated(it) }

        // Each successful cancellation removes the row at selectedIndex.
        director.cancelResults.observeOn(AndroidSchedulers.mainThread())
            .doOnError { showCancelError(activity, it) }.retry()
            .subscribe { removeSelectedSubscription(it) }
    }
}
