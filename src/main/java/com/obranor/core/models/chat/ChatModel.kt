/*
 * Chat summary with title, last message and participant list, convertible into a create request.
 */
package com.obranor.core.models.chat

import com.google.gson.annotations.SerializedName

class ChatModel(var id: String,
                var title: String?,
                @SerializedName("last_message") var lastMessage: ChatMessageModel?,
                var participants: List<ChatParticipantModel>
                ) {

  var messageNew: String? = null

  /**
   * Copies the title and keeps only the participant ids, in their list order.
   */
  fun createChatModel(): ChatCreateModel {
    return ChatCreateModel().apply {
      title = this@ChatModel.title
      participants = this@ChatModel.participants.map { it.id }
    }
  }
}
