/*
 * Chat message adapted to the ChatKit IMessage interface, filled by Gson from the body, timestamp
 * and user_id keys, with the sender attached separately through user.
 */
package com.obranor.core.models.chat

import com.stfalcon.chatkit.commons.models.IMessage
import com.google.gson.annotations.SerializedName
import app.chart.DialogHelper
import java.util.Date

class ChatMessage : IMessage {
  /**
   * Reading before any sender is set returns a fresh empty participant.
   */
  override var user: ChatParticipantModel
    get() = participantModel ?: ChatParticipantModel()
    set(value) {
      participantModel = value
    }

  // Very short messages are padded with spaces
  @SerializedName(value = "body")
  override var text: String = ""
    get() {
      // Text under three characters gets three spaces appended, so "ok" becomes "ok   ".
      if (field != null && field.length < 3)
        return "$field   "
      return field
    }
    set(value) {
      field = value
    }
  override val id: String = ""
  /**
   * Parsed again on every read, and a null timestamp is passed as an empty string.
   */
  override val createdAt: Date
    get() = DialogHelper.parseDate(timestamp ?: "", "yyyy-MM-dd HH:mm:ss.S", true)

  var timestamp: String? = null
  @SerializedName("user_id")
  var userId: String? = null
  private var participantModel: ChatParticipantModel? = null
  var index: Int = 0
  var read = false
}
