/*
 * Lets the user pick chat participants from a contact list that arrives as JSON in the fragment
 * arguments, and then create a chat from them. Tapping a row in the contact adapter copies it into
 * the selected adapter, and tapping a selected row removes it. The search box narrows the contact
 * list by name, while the full list is kept apart. The accept button checks the title, serializes
 * a ChatModel holding the selected participants, opens WrapperActivity with it and finishes the
 * host activity. In read-only mode only the contact list is shown and nothing reacts.
 */
package com.obranor.ui.pro.inbox

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import app.chart.DialogHelper
import app.resources2.R
import app.resources2.ResourceIds2
import base.BaseFragment
import app.ui.binding.LoadingListBinding5
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.chat.ChatModel
import com.obranor.core.models.chat.ChatParticipantModel
import com.obranor.ui.common.WrapperActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class InboxContactController(bundle: Bundle) : BaseFragment(bundle), ParticipantAdapter.ItemListener, SearchView.OnQueryTextListener {

    private var binding: LoadingListBinding5? = null

    /**
     * Set from the "read_only" argument in onCreateView; the dialog and selection handlers check
     * it again as well as skipping listener setup.
     */
    private var readOnly = false

    /**
     * Throws if called before onCreateView has assigned binding.
     */
    private fun getBinding() = binding!!

    private val selectedAdapter: ParticipantAdapter = ParticipantAdapter(ParticipantAdapter.ITEM_SELECTED, this)
    private val contactAdapter: ParticipantAdapter = ParticipantAdapter(ParticipantAdapter.ITEM_CONTACT, this)

    /**
     * The unfiltered contacts, so that clearing the search can bring back every row after
     * filtering has replaced the adapter's items.
     */
    private var allContacts = listOf<ChatParticipantModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = LoadingListBinding5.inflate(inflater, container, false)

        val type = object : TypeToken<List<ChatParticipantModel>>() {}.type

        // A missing argument falls back to an empty JSON array, and a null parse result falls back
        // to an empty list, so the contact list is never left unset.
        val participants = args.getString("popup_data") ?: "[]"
        val contactList = Gson().fromJson<List<ChatParticipantModel>>(participants, type) ?: emptyList()

        allContacts = contactList
        contactAdapter.setItems(contactList)
        readOnly = args.getBoolean("read_only")

        getBinding().firstList.adapter = contactAdapter

        // In read-only mode the second list gets no adapter, and the search and button get no
        // listeners, so contacts can only be viewed.
        if (readOnly) {
            getBinding().action.root.visibility = View.GONE
        } else {
            getBinding().secondList.adapter = selectedAdapter
            getBinding().action.searchView.setOnQueryTextListener(this)
            getBinding().loadingButton.setOnClickListener { onAddClick(it) }
        }

        return getBinding().root
    }

    private fun onAddClick(view: View) {
        showCreateChatDialog()
    }

    private fun showCreateChatDialog() {
        if (readOnly) return

        val ctx = activity ?: return
        val dialogBuilder = CustomDialogBuilder(ctx)
        val content = LayoutInflater.from(ctx).inflate(R.layout.view_form_create_chat, null)
        val edtTitle = content.findViewById<EditText>(R.id.edt_title)
        val edtMessage = content.findViewById<EditText>(R.id.edt_desc)

        dialogBuilder
            .setTitle(R.string.chat_create_chat)
            .setMessage(R.string.chat_new_chat_subtitle)
            .setDismissOnButtonClick(false)
            .addContentView(content)

        // The accept handler dismisses the dialog itself, and only once the title check passes.
        dialogBuilder.setThirdButton(R.string.action_accept) { dialogInterface, integer ->
            createChat(edtTitle, edtMessage, ctx, this, dialogInterface, integer)
        }

        dialogBuilder.setFirstButton(R.string.action_cancel) { dialogInterface, integer -> dismissDialog(dialogInterface, integer) }

        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun createChat(
        edtTitle: EditText,
        edtMessage: EditText,
        activity: Activity,
        inboxContactController: InboxContactController,
        dialogInterface: DialogInterface?,
        integer: Int?
    ) {

        val chatTitle = edtTitle.text.toString()
        val chatMessage = edtMessage.text.toString()

        // Only a zero-length title is rejected, so a title of just spaces passes. The create
        // dialog stays open behind the warning.
        if (chatTitle.isEmpty()) {
            DialogHelper.showDialog(activity, activity.getString(R.string.chat_title_hint), activity.getString(R.string.chat_create_title))
            return
        }

        dialogInterface?.dismiss()

        // The selected adapter's list is passed as it is, but it is turned into JSON below before
        // anything else can change it.
        val model = ChatModel(
            "", chatTitle, null,
            inboxContactController.selectedAdapter.getItems()
        )

        model.messageNew = chatMessage

        val i = Intent(inboxContactController.activity, WrapperActivity::class.java)
        val gson = Gson().toJson(model)
        i.putExtra("menu_view", ResourceIds2.menu_chat)
        i.putExtra("title", model.title ?: "")
        i.putExtra("chat_key", gson)
        inboxContactController.startActivity(i)
        // The new screen gets the chat as JSON under "chat_key", and the activity hosting this
        // picker is closed.
        activity.finish()
    }

    private fun dismissDialog(dialogInterface: DialogInterface?, integer: Int?) {
        dialogInterface?.dismiss()
    }

    companion object {}

    /**
     * The second argument is the tapping adapter's view type, not a row index: ITEM_CONTACT means
     * add, and anything else means remove.
     */
    override fun onParticipantSelected(item: ChatParticipantModel, position: Int) {
        if (readOnly) return
        if (position == ParticipantAdapter.ITEM_CONTACT) {
            selectedAdapter.addItem(item)
            getBinding().loadingButton.visibility = View.VISIBLE
            getBinding().secondList.visibility = View.VISIBLE
        } else {
            // removeItem returns true when the selected list is empty afterwards. The button and
            // list hide only when the last participant is removed.
            if (selectedAdapter.removeItem(item)) {
                getBinding().loadingButton.visibility = View.GONE
                getBinding().secondList.visibility = View.GONE
            }
        }
    }

    /**
     * Submitting only drops focus, and it resets the list when the query is empty. Filtering
     * itself happens as the text changes.
     */
    override fun onQueryTextSubmit(q: String?): Boolean {
        getBinding().action.searchView.clearFocus()
        if (q.isNullOrEmpty()) {
            contactAdapter.setItems(allContacts)
        }
        return true
    }

    override fun onQueryTextChange(q: String?): Boolean {
        // Matching ignores case. For example, "AN" becomes "an" and keeps a contact named "Diana",
        // but not "Bob".
        val query = q?.lowercase() ?: ""

        if (query.isEmpty()) {
            contactAdapter.setItems(allContacts)
            return true
        }

        val filteredContacts = mutableListOf<ChatParticipantModel>()
        for (contact in allContacts) {
            val name = contact.name

            if (name.lowercase().contains(query)) {
                filteredContacts.add(contact)
            }
        }

        contactAdapter.setItems(filteredContacts)
        return true
    }
}
