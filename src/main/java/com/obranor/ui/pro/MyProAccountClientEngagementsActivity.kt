/*
 * Shows one client's engagements in a list built from JSON client data in the launching intent,
 * and lets the pro act on each entry. A tap routes by status: refund request or refund cancelled
 * entries fetch refund details and open a dialog to cancel the refund or mark the work completed,
 * refund failed entries offer a retry, and all other entries open a price quote dialog. Each
 * server action goes through the lazily built repository and has its own Subscription field. On
 * success the returned or locally updated engagement is swapped into the list, and a confirmation
 * is shown. Failures are logged and shown as a generic error, and the chat menu item opens a chat
 * with the client.
 */
package com.obranor.ui.pro

import rx.Subscription
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.report2.SpacingItemDecoration
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.MenuResources
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.InputFieldBinding
import app.ui.binding.ListToolbarBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.EngagementModel
import com.obranor.core.models.EngagementRefundModel
import com.obranor.core.models.ProClientModel
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.chat.ChatModel
import com.obranor.core.models.chat.ChatParticipantModel
import com.obranor.ui.common.WrapperActivity
import com.google.gson.Gson
import logging.ErrorLogger
import n4.EngagementAdapter
import n4.EngagementRepository

class MyProAccountClientEngagementsActivity : AppCompatActivity() {

    /**
     * One Subscription per kind of action. Each request method unsubscribes the previous one of
     * its kind before storing the new one, so only the latest request of each kind reports back,
     * and onDestroy unsubscribes all four.
     */
    private var refundDisposable: Subscription? = null
    private var cancelDisposable: Subscription? = null
    private var completeDisposable: Subscription? = null
    private var quoteDisposable: Subscription? = null
    /**
     *  Binding
     */
    private lateinit var binding: ListToolbarBinding
    /**
     * Repository
     */
    private val repository: Lazy<EngagementRepository> = lazy {
        // Built on the first getRepository call, with this activity as its argument, so nothing is
        // created until the first refund, completion, quote or chat action.
        EngagementRepository(this)
    }
    /**
     * Client object
     */
    private var client: ProClientModel? = null
    /**
     * Client Name
     */
    private var clientName = ""
    /**
     * Adapter
     */
    private val adapter =
        EngagementAdapter(
            onClickListener = ::onItemClicked
        )
    /**
     * List of engagements
     */
    private val engagements = ArrayList<EngagementModel>()

    /**
     * Sets up the toolbar, loads the client from the intent extras, fills the list, and routes
     * back presses through a callback that plays the reverse transition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.ENTER_ANIM, AnimResources.EXIT_ANIM)
        binding = ListToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.also {
            it.setHomeAsUpIndicator(CardDrawables.HOME_INDICATOR)
        }
        // The "EXTRA_CLIENT_DATA" string extra is required: without it an IllegalArgumentException
        // is thrown and the screen fails to start.
        client =
            Gson().fromJson(
                intent.extras?.getString("EXTRA_CLIENT_DATA") ?: throw IllegalArgumentException("Required value was null."),
                ProClientModel::class.java
            )

        // The non-null assertion throws if Gson produced no object from the extra, so clientName
        // and the list below can rely on a loaded client.
        clientName = client!!.name

        supportActionBar?.also {
            it.title = getString(ResourceIds2.ACTION_BAR_TITLE, clientName)
        }
        // The engagements are copied into the activity's own list. replaceEngagement edits this
        // list and hands it back to the adapter, so the client object itself is never updated.
        engagements.addAll(client!!.engagements)
        adapter.setEngagements(engagements)
        binding.recyclerView.also {
            it.adapter = adapter
            it.setHasFixedSize(true)
            it.addItemDecoration(SpacingItemDecoration(this))
        }

        // Both the system back action and the toolbar home arrow (via onBackPressed in
        // onOptionsItemSelected) end here, finishing the activity with the exit transition.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                    overridePendingTransition(AnimResources.EXIT_ANIM, AnimResources.BACK_EXIT_ANIM)
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.ACTIVITY_MENU, menu)
        return true
    }

    /**
     * Cancels every pending request, so no result tries to show a dialog or change the list after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        refundDisposable?.unsubscribe()
        cancelDisposable?.unsubscribe()
        completeDisposable?.unsubscribe()
        quoteDisposable?.unsubscribe()
    }

    /**
     * Home and chat items run their action, but the super result is returned in every case,
     * including for unknown items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }
            ResourceIds.MENU_CHAT -> {
                openChat()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On success the refund details feed the refund request dialog, whose buttons call
     * cancelRefund or markCompleted. Any error goes to showError.
     */
    private fun requestRefundDetails(engagement: EngagementModel) {
        refundDisposable?.unsubscribe()
        refundDisposable =
            getRepository().getRefundDetail(
                engagement.id
            )
                .subscribe(
                    { given ->
                        given.let { refund ->
                            showRefundRequestDialog(engagement, refund)
                        }
                    },
                    { t ->
                        showError(t)
                    }
                )
    }

    /**
     * @param {EngagementModel}
     * @desc Cancel refund.
     */
    private fun cancelRefund(engagement: EngagementModel) {
        // Calls approveRefund on the repository. The map it returns is not read: onRefundCancelled
        // sets the status to REFUNDED locally. Also reached from the retry button of the refund
        // failed dialog.
        cancelDisposable?.unsubscribe()
        cancelDisposable =
            getRepository().approveRefund(
                engagement.id
            )
                .subscribe(
                    { given ->
                        given.let {
                            onRefundCancelled(engagement, it)
                        }
                    },
                    { t ->
                        showError(t)
                    }
                )
    }

    /**
     * @param {EngagementModel}
     * @desc Mark completed.
     */
    private fun markCompleted(engagement: EngagementModel) {
        // Calls activateEngagement, and the engagement it returns replaces the tapped one in the
        // list.
        completeDisposable?.unsubscribe()
        completeDisposable =
            getRepository().activateEngagement(
                engagement.id
            )
                .subscribe(
                    { given ->
                        given.let {
                            onCompletionSaved(engagement, it)
                        }
                    },
                    { t ->
                        showError(t)
                    }
                )
    }

    /**
     * @param {EngagementModel}
     * @desc Send a new quote.
     */
    private fun sendQuote(engagement: EngagementModel, price: String) {
        // The price is sent as the raw text typed in the quote dialog. That dialog only checks
        // that the text parses to a number above zero.
        quoteDisposable?.unsubscribe()
        quoteDisposable =
            getRepository().updateEngagementPrice(
                engagement.id,
                price
            )
                .subscribe(
                    { given ->
                        given.let {
                            onQuoteSent(engagement, it)
                        }
                    },
                    { t ->
                        showError(t)
                    }
                )
    }

    // Utils
    /**
     * @return {EngagementRepository}
     * @desc Get repository
     */
    private fun getRepository() = repository.value

    /**
     * @param {EngagementModel}
     * @desc Trigger action depending on status.
     */
    private fun onItemClicked(engagement: EngagementModel) {
        // Routing example: an engagement with status REFUND_FAILED gets the retry dialog and no
        // request is made, while a QUOTE engagement falls to else and opens the quote dialog.
        when (engagement.status) {
            WellnessProStatus.REFUND_REQUEST,
            WellnessProStatus.REFUND_CANCELLED -> {
                requestRefundDetails(engagement)
            }
            WellnessProStatus.REFUND_FAILED -> {
                showRefundFailedDialog(engagement)
            }
            else -> {
                showQuoteDialog(engagement)
            }
        }
    }

    /**
     * @param {EngagementModel}
     * @param {EngagementModel}
     * @desc Replace an engagement in the list and refresh the adapter
     */
    private fun replaceEngagement(old: EngagementModel, new: EngagementModel) {
        // indexOf relies on equals. With the data class equality that copy implies, a stale copy
        // that differs from the list entry is not found, and nothing changes when the index is -1.
        val index = engagements.indexOf(old)

        if (index > -1) {
            // The new item is inserted before the old one, and then the first entry equal to old
            // is removed. Example: [A, B, C] replacing B with B2 gives [A, B2, B, C] and then [A,
            // B2, C], keeping the position.
            engagements.add(index, new)
            engagements.remove(old)
            adapter.setEngagements(engagements)
        }
    }

    /**
     * @param {EngagementModel}
     * @param {EngagementRefundModel}
     * @desc Show dialog to respond the request
     */
    private fun showRefundRequestDialog(engagement: EngagementModel, refund: EngagementRefundModel) {
        // findLast takes the most recent REFUND_REQUESTED event when the refund has several.
        val refundEvent =
            refund.events.findLast {
                it.event == "REFUND_REQUESTED"
            }
        // Falls back to the no-comment text when there is no such event, when its comment is null,
        // or when the comment is empty.
        val message =
            (refundEvent?.comment ?: getString(ResourceIds2.NO_COMMENT))
                .ifEmpty { getString(ResourceIds2.NO_COMMENT) }

        // The third button cancels the refund, the second marks the work completed, and the first
        // only closes the dialog.
        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.REFUND_REQUEST_TITLE))
            .setMessage(
                getString(
                    ResourceIds2.REFUND_REQUEST_MESSAGE,
                    clientName,
                    engagement.title,
                    message
                )
            )
            .setThirdButton(ResourceIds2.CANCEL_REFUND) { _, _ ->
                cancelRefund(engagement)
            }
            .setFirstButton(ResourceIds2.CLOSE, null)
            .setSecondButton(getString(ResourceIds2.MARK_COMPLETED)) { _, _ ->
                markCompleted(engagement)
            }
            .create()
            .show()
    }

    /**
     * @param {EngagementModel}
     * @desc Show pricing dialog.
     */
    private fun showQuoteDialog(engagement: EngagementModel) {
        // The input starts with the current price, so sending it unchanged re-sends the same
        // quote.
        val binder =
            InputFieldBinding.inflate(layoutInflater).also {
                it.hint.setText(ResourceIds2.QUOTE_HINT)
                it.input.setText(engagement.price)
            }

        val message: String
        // A QUOTE engagement gets a message naming the client and the engagement title. Every
        // other status shows its current price instead.
        if (engagement.status == WellnessProStatus.QUOTE) {
            message =
                getString(
                    ResourceIds2.QUOTE_MESSAGE_WITH_CLIENT,
                    clientName,
                    engagement.title
                )
        } else {
            message =
                getString(
                    ResourceIds2.PRICE_MESSAGE,
                    engagement.price
                )
        }

        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.QUOTE_DIALOG_TITLE))
            .setMessage(message)
            .setThirdButton(ResourceIds2.SEND_QUOTE) { _, _ ->
                var input: Float = 0f
                // If parsing fails, input stays 0 and the invalid quote dialog appears. Example:
                // "abc", "0" and "-5" are all rejected, while "12.5" passes and the text "12.5" is
                // sent.
                try {
                    input = binder.input.text.toString().toFloat()
                } catch (e: Exception) {

                }
                if (input > 0.0f) {
                    sendQuote(engagement, binder.input.text.toString())
                } else {
                    CustomDialogBuilder(this)
                        .setTitle(ResourceIds2.INVALID_QUOTE_TITLE)
                        .setMessage("Please provide a new quote to the client")
                        .setThirdButton(ResourceIds2.OK, null)
                        .create()
                        .show()
                }
            }
            .setFirstButton(ResourceIds2.CLOSE, null)
            .addContentView(binder.root)
            .create()
            .show()
    }

    /**
     * @param {Throwable}
     * @desc Show error and log.
     */
    private fun showError(throwable: Throwable?) {
        // The throwable is logged, but the user only sees the generic error title and message,
        // never its details.
        ErrorLogger.logError(throwable)

        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.ERROR_TITLE))
            .setMessage(getString(ResourceIds2.ERROR_MESSAGE))
            .setThirdButton(ResourceIds2.OK, null)
            .create()
            .show()
    }

    /**
     * @param {EngagementModel}
     * @desc Show refund failed dialog
     */
    private fun showRefundFailedDialog(engagement: EngagementModel) {
        // Retry runs the same cancelRefund request as the cancel button in the refund request
        // dialog.
        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.REFUND_FAILED_TITLE))
            .setMessage(getString(ResourceIds2.REFUND_FAILED_MESSAGE))
            .setThirdButton(ResourceIds2.RETRY) { _, _ ->
                cancelRefund(engagement)
            }
            .setFirstButton(ResourceIds2.CLOSE, null)
            .create()
            .show()
    }

    /**
     * @param {Map<String, Any?>}
     * @desc Show refunded dialog
     */
    private fun onRefundCancelled(engagement: EngagementModel, it: Map<String, Any?>) {
        // The status change is applied locally with copy, because the response map carries no
        // engagement to use instead.
        replaceEngagement(
            engagement,
            engagement.copy(status = WellnessProStatus.REFUNDED)
        )
        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.DONE_TITLE))
            .setMessage(getString(ResourceIds2.REFUND_CANCELLED_MESSAGE))
            .setThirdButton(ResourceIds2.OK, null)
            .create()
            .show()
    }

    /**
     * @param {EngagementModel}
     * @desc Show quote sent dialog
     */
    private fun onQuoteSent(engagement: EngagementModel, it: EngagementModel) {
        // The engagement returned by the server replaces the tapped one, so the list shows the
        // server's saved price and status.
        replaceEngagement(engagement, it)
        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.DONE_TITLE))
            .setMessage(getString(ResourceIds2.QUOTE_SENT_MESSAGE))
            .setThirdButton(ResourceIds2.OK, null)
            .create()
            .show()
    }

    /**
     * @param {EngagementModel}
     * @desc Show completion dialog
     */
    private fun onCompletionSaved(engagement: EngagementModel, it: EngagementModel) {
        // As with quotes, the server's returned engagement replaces the tapped one before the
        // confirmation appears.
        replaceEngagement(engagement, it)
        CustomDialogBuilder(this)
            .setTitle(getString(ResourceIds2.DONE_TITLE))
            .setMessage(getString(ResourceIds2.COMPLETION_SAVED_MESSAGE))
            .setThirdButton(ResourceIds2.OK, null)
            .create()
            .show()
    }

    /**
     * @desc Open chat
     */
    private fun openChat() {
        // Returns early without opening anything if no client is loaded.
        val client =
            ChatParticipantModel.getFromClient(this.client ?: return)
        val user =
            ChatParticipantModel()
                .apply { setDataFromUser(getRepository().currentUser) }
        // The participants are the client followed by the current user from the repository.
        val model =
            ChatModel(
                "",
                null,
                null,
                listOf(
                    client,
                    user
                )
            )
        // The chat model goes to WrapperActivity as JSON under "chat_key", and the title falls
        // back to an empty string when the model has none.
        val intent = Intent(this, WrapperActivity::class.java)
        val data = Gson().toJson(model)

        intent.putExtra("menu_view", ResourceIds2.CHAT_MENU_VIEW)
        intent.putExtra("title", model.title ?: "")
        intent.putExtra("chat_key", data)
        startActivity(intent)
    }

    companion object {

        const val MAX_ITEMS = 8
    }
}
