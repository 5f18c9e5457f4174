/*
 * Wraps the chats API from an ApiClient built on the given context. It exposes chat listing,
 * creation, message paging, sending and read-marking as Observables that reshape the API's
 * replies.
 */
package com.obranor.core.managers

import android.content.Context
import app.network.ApiClient
import com.obranor.core.models.chat.ChatMessageResponse
import com.obranor.core.models.chat.ChatModel
import api.ChatsApi
import rx.Observable

class ChatsManager(
    context: Context
) {
    private val module = ApiClient(context)

    private var chatsService: ChatsApi = module.createChatsService()

    fun listChats(): Observable<List<ChatModel>> {
        return chatsService.fetchChatList().map { it.chats }
    }

    fun createChat(chatModel: ChatModel): Observable<ChatModel> {
        return chatsService.createChat(chatModel.createChatModel())
    }

    fun getMessages(id: String, timestamp: String?): Observable<ChatMessageResponse> {
        // A null timestamp is sent as an empty string.
        return chatsService.fetchMessages(id, timestamp ?: "")
    }

    fun sendMessage(id: String, msg: String): Observable<String> {

        // Sends the message as a one-entry map under "body" and emits the reply's "timestamp"
        // entry, which may be null.
        return chatsService.sendMessage(id, hashMapOf(Pair("body", msg)))
            .map { it["timestamp"] as String? }
    }

    fun setLastRead(id: String, msgId: String): Observable<Boolean> {
        return chatsService.markRead(id, msgId).map { true }
    }
}
