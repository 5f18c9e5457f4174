/*
 * Serves as the presenter's view: the presenter calls back onChatReady, showMessages, addMessage
 * and the error methods, and the fragment turns each into progress or list changes. A single
 * loading flag is set before each page request and cleared when a page or a page error arrives. It
 * keeps the scroll listener from asking twice.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.ErrorLogger
import app.chat.ChatPresenter
import app.chat.ChatView
import app.ui.binding.ChatBinding
import base.BaseFragment
import com.google.gson.Gson
import com.obranor.core.models.chat.ChatMessage
import com.obranor.core.models.chat.ChatModel

/**
 * The conversation screen: reads the chat from "chat_key" (ChatModel JSON), lets ChatPresenter
 * create it when new and send its draft, then shows the messages, pages older ones when the list
 * reaches its top, and sends what is typed.
 */
class ChatFragment(args: Bundle?) : BaseFragment(args), ChatView {

    private var binding: ChatBinding? = null
    private var presenter: ChatPresenter? = null
    /**
     * True while a page request is outstanding. onChatReady and loadMore set it; showMessages and
     * showMessagesError clear it.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding = ChatBinding.inflate(inflater, container, false)
        this.binding = binding
        val chat = Gson().fromJson(args.getString("chat_key"), ChatModel::class.java)
        val presenter = ChatPresenter(activity!!, chat)
        this.presenter = presenter
        presenter.setView(this)
        // progressOne covers opening the chat. progressTwo is for later pages and starts hidden.
        binding.progressOne.visibility = View.VISIBLE
        binding.progressTwo.visibility = View.GONE
        binding.input.setInputListener { text ->
            presenter.sendText(text.toString())
            true
        }
        binding.messages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list is drawn newest at the bottom: reaching the top asks for the next page.
                if (!recyclerView.canScrollVertically(-1)) loadMore()
            }
        })
        presenter.openChat()
        return binding.root
    }

    private fun loadMore() {
        val presenter = presenter ?: return
        // onScrolled runs on every scroll step, so without this flag one pull to the top would
        // request the same page many times. A null or empty nextPage means there is nothing older
        // to fetch.
        if (loading || presenter.nextPage.isNullOrEmpty()) return
        loading = true
        binding?.progressTwo?.visibility = View.VISIBLE
        presenter.loadMessages()
    }

    override fun onChatReady() {
        binding?.progressOne?.visibility = View.GONE
        // The first page counts as a load too, so scroll events before it arrives don't start a
        // second request.
        loading = true
        presenter?.loadMessages()
    }

    override fun showMessages(messages: List<ChatMessage>) {
        // Clearing the flag first lets the next scroll to the top request the page after this one.
        loading = false
        binding?.progressOne?.visibility = View.GONE
        binding?.progressTwo?.visibility = View.GONE
        binding?.messages?.addToEnd(messages, false)
    }

    override fun addMessage(message: ChatMessage) {
        binding?.messages?.addToStart(message, true)
    }

    override fun showError(error: Throwable) {
        binding?.progressOne?.visibility = View.GONE
        ErrorLogger.log(error)
    }

    override fun showSendError(error: Throwable) {
        ErrorLogger.log(error)
    }

    override fun showMessagesError(error: Throwable) {
        // Clearing loading here means a failed page can be requested again by scrolling back to
        // the top.
        loading = false
        binding?.progressOne?.visibility = View.GONE
        binding?.progressTwo?.visibility = View.GONE
        ErrorLogger.log(error)
    }

    override fun onDestroyView(view: View) {
        // The fragment is detached from the presenter before release, and then the binding is
        // dropped. Every callback that touches views goes through binding?., so one arriving after
        // this changes nothing.
        presenter?.setView(null)
        presenter?.release()
        binding = null
        super.onDestroyView(view)
    }
}
