/*
 * Compact Gson view of a single chat message, used as a chat's last message.
 */
package com.obranor.core.models.chat

import com.google.gson.annotations.SerializedName
import app.chart.DialogHelper
import java.util.Date

class ChatMessageModel(var id: String,
                       @SerializedName("user_id") var userId: String,
                       var body: String,
                       var read: Boolean,
                       var timestamp: String) {

  /**
   * Parses timestamp with the same pattern and flag as ChatMessage.createdAt.
   */
  fun getDate(): Date {
    return DialogHelper.parseDate(timestamp, "yyyy-MM-dd HH:mm:ss.S", true)
  }
}
