// Stand-in for ChatKit's IUser (com.stfalcon.chatkit, not served): the author of a message.
package com.stfalcon.chatkit.commons.models

interface IUser {
    val id: String
    val name: String
    val avatar: String?
}
