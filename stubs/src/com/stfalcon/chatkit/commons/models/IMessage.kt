// Stand-in for ChatKit's IMessage (com.stfalcon.chatkit, not served): a message the chat list shows.
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    val id: String
    val text: String
    val user: IUser
    val createdAt: Date
}
