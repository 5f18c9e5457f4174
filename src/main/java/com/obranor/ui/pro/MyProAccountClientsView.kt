/*
 * Shows a professional's client list with pull-to-refresh, search filtering, an invite-by-email
 * action and navigation into each client. On attach it wires the adapter and listeners, shows the
 * loading header and fetches the pro profile, while clients arrive only through loadClients.
 * Loaded clients fill two lists, clients and rows, built in the same order so a tapped row's index
 * finds its model. A tap opens the client's engagements, or, when any engagement shares results, a
 * dialog that can fetch a token and open a results popup. Each request kind keeps its own
 * subscription, replaced on reissue and cancelled on detach.
 */
package com.obranor.ui.pro

import rx.Subscription
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import app.chart.DialogHelper
import app.resources2.ResourceIds2
import app.ui.binding.RefreshListBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.ProClientModel
import com.obranor.core.models.ProProfile
import com.obranor.core.models.UserModel
import com.obranor.core.models.WellnessProStatus
import com.obranor.ui.common.PopupActivity
import com.google.gson.Gson
import logging.ErrorLogger
import n4.ClientListAdapter
import n4.ProApi
import n4.ProClientItem
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

class MyProAccountClientsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), SearchView.OnQueryTextListener {

    /**
     * The true argument attaches the inflated layout to this view, so no separate addView call is
     * needed.
     */
    private val binding: RefreshListBinding = RefreshListBinding.inflate(LayoutInflater.from(context), this, true)
    private val director by lazy { createDirector(context) }
    private val adapter by lazy { createAdapter() }
    /**
     * requireNotNull throws IllegalArgumentException on first use if the footer has no search
     * view.
     */
    private val searchView by lazy { findSearchView() }

    /**
     * clients and rows are filled together in onClientsLoaded, and because buildRows uses map,
     * index i of rows describes clients[i].
     */
    private val clients = mutableListOf<ProClientModel>()
    private val rows = mutableListOf<ProClientItem>()

    /**
     * Unsubscribing before each reassignment means a superseded request of the same kind can no
     * longer deliver a result.
     */
    private var clientsSubscription: Subscription? = null
    private var popupSubscription: Subscription? = null
    private var profileSubscription: Subscription? = null

    /**
     * Holds the latest search text, which shareInvitation reuses as the email recipient.
     */
    private var filterText: String? = null

    private var profile: ProProfile? = null

    private fun createAdapter() = ClientListAdapter { onItemClick(it) }

    private fun onItemClick(item: ProClientItem) {
        onRowClicked(item)
    }

    private fun findSearchView(): SearchView = requireNotNull(binding.footer.searchView)

    private fun getProProfile() {
        profileSubscription?.unsubscribe()
        profileSubscription = director.loadProProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded) { ErrorLogger.log(it) }
    }

    private fun onProfileLoaded(p: ProProfile) {
        profile = p
        updateInviteVisibility()
    }

    private fun updateInviteVisibility() {
        // The title text doubles as the invite button, so it is visible only while the profile
        // carries an invitation id.
        binding.titleText.visibility = if (profile?.invitationId == null) View.GONE else View.VISIBLE
    }

    private fun onRowClicked(item: ProClientItem) {
        // The index is looked up in rows and then used in clients, which works only because both
        // lists share order.
        val index = rows.indexOf(item)
        val client = clients[index]
        if (client.engagements.any { it.shareResults }) {
            showShareDialog(client)
        } else {
            openEngagements(client)
        }
    }

    /**
     * Both lists are replaced wholesale, so a refresh never leaves rows from an earlier load.
     */
    private fun onClientsLoaded(data: List<ProClientModel>) {
        clients.clear()
        clients.addAll(data)

        rows.clear()
        rows.addAll(buildRows(data))

        if (rows.isEmpty()) {
            setEmptyState(true)
        } else {
            setEmptyState(false)
            adapter.setClients(rows)
        }
    }

    private fun onLoadError(e: Throwable) {
        ErrorLogger.log(e)
        setEmptyState(true)
        adapter.showEmptyMessage(resources.getString(ResourceIds2.emptyClientsMessage))
    }

    private fun buildRows(list: List<ProClientModel>): List<ProClientItem> {
        return list.map { client ->
            // A client is settled when no engagement waits on a quote or a refund request.
            val settled = client.engagements.none {
                it.status == WellnessProStatus.QUOTE || it.status == WellnessProStatus.REFUND_REQUEST
            }
            ProClientItem(settled, client.name, client.lastVisit)
        }
    }

    private fun setEmptyState(empty: Boolean) {
        if (empty) {
            // The footer is hidden only when no invitation exists; with an invitation id it stays
            // visible so the invite and search remain reachable.
            adapter.showEmptyMessage(resources.getString(ResourceIds2.emptyClientsMessage))
            binding.statusText.visibility = View.GONE
            if (profile?.invitationId == null) {
                binding.footer.root.visibility = View.GONE
            }
        } else {
            binding.statusText.visibility = View.VISIBLE
            binding.footer.root.visibility = View.VISIBLE
        }
    }

    private fun setLoading(loading: Boolean) {
        // The header acts as the loading indicator.
        binding.header.root.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun openEngagements(client: ProClientModel) {
        // The whole client model travels as a JSON string extra.
        val json = Gson().toJson(client)
        val intent = Intent(context, MyProAccountClientEngagementsActivity::class.java)
        intent.putExtra("EXTRA_CLIENT_DATA", json)
        context.startActivity(intent)
    }

    private fun showShareDialog(client: ProClientModel) {
        // Third button fetches a token and opens results, first button dismisses, second opens the
        // engagements list.
        CustomDialogBuilder(context)
                .setTitle(context.getString(ResourceIds2.shareResultsTitle))
                .setMessage(ResourceIds2.shareResultsMessage)
                .setThirdButton(ResourceIds2.viewResultsButton) { _, _ -> onShareConfirmed(client) }
                .setFirstButton(ResourceIds2.cancelButton, null)
                .setSecondButton(context.getString(ResourceIds2.viewEngagementsButton)) { _, _ -> onShareDeclined(client) }
                .create().show()
    }

    private fun onShareConfirmed(client: ProClientModel) {
        requestPopupToken(client)
    }

    private fun onShareDeclined(client: ProClientModel) = openEngagements(client)

    private fun requestPopupToken(client: ProClientModel) {
        // Converted before the request so the popup receives user data matching this client.
        val user = client.convertToUser()
        popupSubscription?.unsubscribe()
        popupSubscription = director.fetchClientToken(client.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ startPopup(user, client, it) }, this::showTokenError)
    }

    private fun startPopup(user: UserModel, client: ProClientModel, token: String?) {
        // A successful response without a token shows an error dialog instead of opening the
        // popup.
        if (token == null) {
            DialogHelper.showDialog(context, context.getString(ResourceIds2.errorTitle), context.getString(ResourceIds2.missingTokenMessage))
            return
        }

        val data = Gson().toJson(user)

        val intent = Intent(context, PopupActivity::class.java)
        // The token is nested in its own bundle, while the type, serialized user and uppercased
        // name go in as top-level extras.
        intent.putExtra("popup_bundle", Bundle().apply { putString("token", token) })
        intent.putExtra("popup_type", ResourceIds2.clientResultsPopup)
        intent.putExtra("popup_data", data)
        intent.putExtra("popup_title", client.name.uppercase())
        context.startActivity(intent)
    }

    private fun showTokenError(e: Throwable) {
        DialogHelper.showDialog(context, context.getString(ResourceIds2.errorTitle), e.message)
        ErrorLogger.log(e)
    }

    private fun createDirector(context: Context) = ProApi(context)

    fun loadClients() {
        clientsSubscription?.unsubscribe()
        // doAfterTerminate runs after both success and error, so the loading header and refresh
        // spinner are cleared either way.
        clientsSubscription = director.loadProClients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { onLoadFinished() }
                .subscribe(this::onClientsLoaded, this::onLoadError)
    }

    private fun onLoadFinished() {
        setLoading(false)
        binding.refreshLayout.isRefreshing = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.recyclerView.adapter = adapter
        searchView.setOnQueryTextListener(this)
        // The loading header stays up until some loadClients call terminates, since attaching does
        // not load clients itself.
        setLoading(true)
        getProProfile()
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.titleText.setOnClickListener { onInviteClick() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling all three stops callbacks from touching this view after it leaves the window.
        clientsSubscription?.unsubscribe()
        popupSubscription?.unsubscribe()
        profileSubscription?.unsubscribe()
    }

    private fun onRefresh() = loadClients()

    private fun onInviteClick() = shareInvitation()

    override fun onQueryTextChange(s: String?): Boolean {
        adapter.filter.filter(s)
        // The raw query is kept so the invite email can target what the user typed.
        filterText = s
        return true
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        searchView.clearFocus()
        // The completion callback fires once filtering finishes, after which onFilterResult
        // inspects the adapter.
        adapter.filter.filter(s) { onFilterResult(it) }
        return true
    }

    private fun onFilterResult(count: Int) {
        // Acts only when the adapter reports exactly two items, then opens its lastClient through
        // the same path as a tap.
        if (adapter.itemCount == 2) {
            val client = adapter.lastClient
            onRowClicked(client)
        }
    }

    private fun shareInvitation() {
        // Returns without action when no profile or invitation id has loaded yet.
        val currentProfile = profile ?: return
        val inviteId = currentProfile.invitationId ?: return
        val inviteUrl = director.buildInviteUrl(inviteId)
        // With no search text the URI becomes plain "mailto:" and no EXTRA_EMAIL is added.
        val email = filterText ?: ""
        val intent = Intent(Intent.ACTION_SEND).apply {
            data = Uri.parse("mailto:$email")
            type = "text/html"
            if (email.isNotEmpty()) {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            }
            putExtra(Intent.EXTRA_SUBJECT, context.getString(ResourceIds2.inviteEmailSubject))
            // The body string is formatted with the pro's name and the invite URL.
            putExtra(Intent.EXTRA_TEXT, context.getString(ResourceIds2.inviteEmailText, currentProfile.name, inviteUrl))
        }
        context.startActivity(Intent.createChooser(intent, context.getString(ResourceIds2.inviteChooserTitle)))
    }
}
