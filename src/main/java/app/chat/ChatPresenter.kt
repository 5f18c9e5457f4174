/*
 * Drives one chat screen. It opens the chat, creating it on the server first if it has no id, then
 * sends any saved draft or marks the last message read. It also sends new messages and pages
 * through message history. Every server call first refreshes the session token, converts that
 * RxJava 2 single to an RxJava 1 observable and flatMaps into the ChatsManager call. Most results
 * are then delivered on the main thread. The view is attached through setView and may be null.
 * sendText and loadMessages do nothing until a view is set.
 */
package app.chat

import hu.akarnokd.rxjava.interop.RxJavaInterop
import rx.android.schedulers.AndroidSchedulers
import android.content.Context
import app.chart.DialogHelper
import com.obranor.core.managers.ChatsManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel
import com.obranor.core.models.chat.ChatMessage
import com.obranor.core.models.chat.ChatParticipantModel
import com.obranor.core.models.chat.ChatModel
import java.util.Date

class ChatPresenter(context: Context, chat: ChatModel) {

    private val chatsManager: ChatsManager = ChatsManager(context)
    private val sessionManager: SessionManager = SessionManager(context)
    /**
     * Replaced by the server's chat after openChat creates it, so later calls use the new id.
     */
    private var chat: ChatModel = chat
    /**
     * Draft text waiting to be sent; an empty string means nothing is pending.
     */
    private var messageText: String = chat.messageNew ?: ""
    /**
     * Paging cursor: null asks for the first page, and each successful load stores the cursor for
     * the next one.
     */
    var nextPage: String? = null
        private set
    private var view: ChatView? = null

    val user: UserModel?
        get() = sessionManager.getUser()

    fun openChat() {
        // An empty id means the chat does not exist on the server yet.
        if (chat.id.isEmpty()) {
            RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable()
                .flatMap { chatsManager.createChat(chat) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newChat ->
                    chat = newChat
                    // Runs after `chat` is reassigned, so the draft goes to the newly created
                    // chat's id.
                    sendPendingMessage()
                },
                    { error ->
                        val view = view ?: return@subscribe
                        view.showError(error)
                    })

        } else {
            val lastMessage = chat.lastMessage
            // Does nothing when the chat has no last message.
            markAsRead(lastMessage?.id)
            sendPendingMessage()
        }
    }

    fun release() {

    }

    /**
     * The message is built locally but is added to the view only after the server accepts the
     * text, stamped with the current time.
     */
    fun sendText(text: String) {
        val chatMessage = ChatMessage()
        chatMessage.text = text
        chatMessage.userId = user?.id
        chatMessage.read = true
        chatMessage.attachParticipant()

        // Without a view the message is not sent at all.
        if (view == null) return

        RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable()
            .flatMap { chatsManager.sendMessage(chat.id, text) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ idMessage ->
                chatMessage.timestamp = DialogHelper.formatDate(
                    Date(),
                    "yyyy-MM-dd HH:mm:ss.S",
                    true
                )
                view?.addMessage(chatMessage)
            },
                { error -> view?.showSendError(error) })

    }

    /**
     * Result and errors are ignored, and nothing touches the UI, so no main-thread step is needed.
     */
    private fun markAsRead(id: String?) {
        id ?: return
        RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable()
            .flatMap { chatsManager.setLastRead(chat.id, id) }
            .subscribe({ }, { })
    }

    fun setView(view: ChatView?){
        this.view = view
    }

    private fun sendPendingMessage() {
        // With a draft, onChatReady is reached only after the send succeeds, through clearDraft; a
        // failed send shows an error instead.
        if (messageText.isNotEmpty()) {
            RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable()
                .flatMap { chatsManager.sendMessage(chat.id, messageText) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ clearDraft() },
                    { error -> onSendError(error) })
        } else {
            val view = view ?: return
            view.onChatReady()
        }
    }

    // Links the message to the chat participant who wrote it, if there is one.
    private fun ChatMessage.attachParticipant(): ChatMessage {
        // When the author is not among the chat's participants, a participant is built from the
        // current session user.
        val participant = chat.participants.find { it.id == this.userId }
        this.user = participant ?: ChatParticipantModel().also { it.setDataFromUser(this@ChatPresenter.user) }
        return this
    }

    private fun clearDraft() {
        messageText = ""
        val view = view ?: return
        view.onChatReady()
    }

    private fun onSendError(error: Throwable) {
        val view = view ?: return
        view.showError(error)
    }

    fun loadMessages() {
        // Loading is skipped entirely while no view is attached.
        if (this.view == null) return
        RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable()
            .flatMap { chatsManager.getMessages(chat.id, nextPage) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                run {
                    val messages = result.messages.map { message -> message.attachParticipant() }
                    view?.showMessages(messages)
                    // Stored after the messages are shown, so the next call fetches the following
                    // page.
                    nextPage = result.nextPage
                }
            }, { error ->
                view?.showMessagesError(error)
            })
    }
}
