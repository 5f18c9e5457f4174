package app.chat

import com.obranor.core.models.chat.ChatMessage

/**
 * The screen ChatPresenter reports to: the chat is ready, messages arrived or were sent, or a
 * request failed.
 */
interface ChatView {
    fun onChatReady()
    fun showMessages(messages: List<ChatMessage>)
    fun addMessage(message: ChatMessage)
    fun showError(error: Throwable)
    fun showSendError(error: Throwable)
    fun showMessagesError(error: Throwable)
}
