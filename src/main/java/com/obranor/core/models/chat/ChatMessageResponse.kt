/*
 * One page of chat messages, and nextPage holds the response's next_page_start value.
 */
package com.obranor.core.models.chat

import com.google.gson.annotations.SerializedName

class ChatMessageResponse {
  var messages: List<ChatMessage> = emptyList()
  @SerializedName("next_page_start") var nextPage: String? = null
}
