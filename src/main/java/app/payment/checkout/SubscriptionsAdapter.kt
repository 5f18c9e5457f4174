/*
 * Shows subscriptions as cards in a RecyclerView and passes card taps on to an optional listener.
 * Callers fill the untyped item list through getItems(), and bind casts each entry to
 * SubscriptionModel, so only such models may be added. Each bind sets texts, visibility and click
 * handlers again from the model, because row views are reused across positions. Cancel and
 * payment-method taps report the adapter position, while the info icon opens a fixed dialog.
 */
package app.payment.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chart.DialogHelper
import app.ui.binding.DetailCardBinding
import com.obranor.core.models.payment.SubscriptionModel

/**
 * The listener may be null, and then payment and cancel taps do nothing.
 */
class SubscriptionsAdapter(private val context: Context, val listener: OnSubscriptionActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    interface OnSubscriptionActionListener {
        fun onCancel(position: Int)
        fun onPaymentMethodSelected(position: Int, id: String?)
    }

    /**
     * No notify call is made here, so callers that change this list must notify the adapter
     * themselves.
     */
    private val items = ArrayList<Any>()
    /**
     * When false, the payment icon is hidden with INVISIBLE, so it still takes up its space in the
     * layout.
     */
    private var selectable = true

    fun isSelectable(): Boolean {
        return selectable
    }

    fun getItems(): ArrayList<Any> {
        return items
    }

    fun bindItem(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * viewType is ignored, and every row uses the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = DetailCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return SubscriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        bindItem(holder as SubscriptionViewHolder, position)
    }

    inner class SubscriptionViewHolder(private val binding: DetailCardBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onInfoClick(x: SubscriptionsAdapter, view: View) {
            DialogHelper.showDialog(x.context, x.context.getString(fitness.android.obranor.core.R.string.subscription_detail), x.context.getString(fitness.android.obranor.core.R.string.purchase_info))
        }

        private fun onPaymentClick(x: SubscriptionsAdapter, position: Int, model:SubscriptionModel, view: View) {
            if(x.listener != null)
                // A model without a payment method sends a null id.
                x.listener.onPaymentMethodSelected(position, model.paymentMethod?.id)
        }

        private fun onCancelClick(x: SubscriptionsAdapter, position: Int, view: View) {
            if(x.listener != null)
                x.listener.onCancel(position)
        }

        fun bind(position: Int) {
            // Any entry that is not a SubscriptionModel throws ClassCastException here.
            val model = items[position] as SubscriptionModel
            binding.valueText.text = model.subsPriceStr
            // This default text is replaced with subscribe below when the subscription is being
            // cancelled.
            binding.actionButton.text = context.getString(fitness.android.obranor.core.R.string.cancel)
            // status label is shown for cancelling or past-due subscriptions
            val current = model.cancel || model.status == SubscriptionModel.SubscriptionStatus.PAST_DUE
            binding.labelText.visibility = if(current) View.VISIBLE else View.GONE
            binding.imageA.visibility = if(!isSelectable()) View.INVISIBLE else View.VISIBLE

            // For example, brand "visa" with last4 "4242" gives "VISA • • • • 4242". If either
            // value is missing, the generic payment method string is shown instead.
            var subtitle = if(model.paymentMethod?.card?.brand != null && model.paymentMethod?.card?.last4 != null) {
                model.paymentMethod?.card?.brand?.uppercase() + " • • • • " + model.paymentMethod?.card?.last4
            } else context.getString(fitness.android.obranor.core.R.string.payment_method)

            binding.subtitleText.text = subtitle

            //resource depending on brand
            model.paymentMethod?.card?.cardBrand?.let {
                binding.imageC.setImageResource(it.icon)
            } ?: binding.imageC.setImageResource(fitness.android.obranor.core.R.drawable.card_number)

            //events click
            binding.imageB.setOnClickListener { onInfoClick(this@SubscriptionsAdapter, it) }
            // The position is captured when the row is bound, so rows must be bound again after
            // items move for the callbacks to report the right index.
            binding.imageA.setOnClickListener { onPaymentClick(this@SubscriptionsAdapter, position, model, it) }
            binding.actionButton.setOnClickListener { onCancelClick(this@SubscriptionsAdapter, position, it) }

            // get period end date
            val cancellation = DialogHelper.formatDate(model.periodEnd, "MMM dd, yyyy")
            // The cancel flag is checked before the past-due status, so a subscription that is
            // both shows the cancelling label.
            if(model.cancel) {  // user is cancelling
                binding.labelText.text = context.getString(fitness.android.obranor.core.R.string.cancelling)
                binding.labelText.setBackgroundResource(fitness.android.obranor.core.R.color.orange_red)
                binding.titleText.text = context.getString(fitness.android.obranor.core.R.string.cancel_at_period, cancellation)
                binding.actionButton.text = context.getString(fitness.android.obranor.core.R.string.subscribe)
            } else if(current){
                // The title is cleared because a reused row may still hold the period-end text
                // from another item.
                binding.titleText.text = ""
                binding.labelText.text = model.status.statusString()
                binding.labelText.setBackgroundResource(fitness.android.obranor.core.R.color.dark_blue)
            } else {
                // In this case the label is hidden, and the title shows the same formatted
                // period-end date.
                binding.titleText.text = context.getString(fitness.android.obranor.core.R.string.cancelled_at_period, cancellation)
            }
        }
    }
}
