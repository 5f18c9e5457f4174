package com.obranor.ui.pro.inbox

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.report2.getActivity as findActivity
import app.chat.ChatListAdapter
import app.resources2.R
import app.resources2.ResourceIds2
import app.ui.binding.InboxBinding
import com.obranor.core.models.ProClientModel
import com.obranor.core.models.chat.ChatModel
import com.obranor.core.models.chat.ChatParticipantModel
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.common.WrapperActivity
import com.google.gson.Gson
import java.util.Date
import logging.ErrorLogger
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Shows the pro account's chats newest first, with a count of unread incoming messages and a
 * button to start a new chat.
 */
class MyProAccountInboxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0

) : FrameLayout(context, attrs, defStyle), ChatListAdapter.ChatClickListener {

    private val binding = InboxBinding.inflate(LayoutInflater.from(context), this, true)

    private val director by lazy { InboxDirector(context) }
    private val adapter by lazy { ChatListAdapter(context, this) }

    private val disposables = CompositeSubscription()

    private var clients: List<ChatParticipantModel> = emptyList()

    /**
     * Every attach sets up the list and listeners again, then fires the load trigger.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.recyclerChats.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerChats.adapter = adapter
        // Swiping fires refreshTrigger, which is the trigger chatsObservable is built from.
        binding.swipeRefresh.setOnRefreshListener { requestRefresh() }
        binding.btnNewChat.setOnClickListener { openClientPopup() }
        loadData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    private fun loadData() {
        val myId = director.user?.id
        director.chatsObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEach { binding.loadingView.visibility = View.GONE; binding.swipeRefresh.isRefreshing = false }
            .subscribe({ chats ->
                adapter.items.clear()
                // The comparator's parameters are swapped, so chats sort by last message date in
                // descending order. A chat without a last message uses the current time and lands
                // on top. For example, 9:00, none, 10:00 sorts to none, 10:00, 9:00.
                adapter.items.addAll(chats.sortedWith { b, a -> compareValues(a.lastMessage?.getDate() ?: Date(), b.lastMessage?.getDate() ?: Date()) })
                adapter.notifyDataSetChanged()
                // chats whose last message is unread and was sent by someone else
                val pending = chats
                    .map { chat -> (chat.lastMessage?.read != false) || chat.lastMessage?.userId == myId }
                    .count { !it }
                // A null lastMessage or read flag counts as read. The count picks the plural form
                // and also fills the format argument, so 1 gives the singular text.
                context.resources.getQuantityString(R.plurals.action_new_message_group, pending, pending).let {
                    binding.txtNewMessages.text = it
                }
            }, { ex -> ErrorLogger.log(ex) })
            .let(disposables::add)

        director.proClientsObservable
            .subscribe(::onClientListResponse, { ex -> ErrorLogger.log(ex) })
            .let(disposables::add)

        director.loadTrigger.onNext(Unit)
    }

    /**
     * An empty response keeps the previous clients, and the button is never hidden here once
     * shown.
     */
    private fun onClientListResponse(list: List<ProClientModel>) {
        if (list.isNotEmpty()) {
            val clients = list.map { ChatParticipantModel.getFromClient(it) }
            this.clients = clients
        }
        if (clients.isNotEmpty()) {
            binding.btnNewChat.visibility = View.VISIBLE
        }
    }

    fun requestRefresh() {
        director.refreshTrigger.onNext(Unit)
    }

    /**
     * The read flag is set before serializing, so the opened chat receives read=true and the row
     * updates at once.
     */
    override fun onChatClick(chat: ChatModel) {
        chat.lastMessage?.read = true
        adapter.notifyDataSetChanged()
        val i = Intent(context, WrapperActivity::class.java)
        val key = chat.let { Gson().toJson(it) }
        i.putExtra("menu_view", ResourceIds2.menu_chat)
        i.putExtra("title", chat.title ?: "")
        i.putExtra("chat_key", key)
        context.startActivity(i)
        adapter.notifyDataSetChanged()
    }

    /**
     * The clients go as JSON under "popup_data", the key InboxContactController reads. If
     * findActivity returns null, nothing opens.
     */
    private fun openClientPopup(){
        val i = Intent(context, PopupActivity::class.java)
        i.putExtra("popup_type", ResourceIds2.inboxContactPopup)
        i.putExtra("popup_data", Gson().toJson(clients))
        i.putExtra("popup_title", context.getString(R.string.chat_select_clients))
        context.findActivity()?.startActivity(i)
    }

}
