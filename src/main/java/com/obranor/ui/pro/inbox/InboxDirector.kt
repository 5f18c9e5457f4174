package com.obranor.ui.pro.inbox

import android.content.Context
import com.obranor.core.managers.ChatsManager
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel
import db.b_2

class InboxDirector(context: Context) {
    private val chatsManager = ChatsManager(context)
    private val sessionManager = SessionManager(context)
    private val proManager = ProManager(context)

    /**
     * loadTrigger drives the client list and refreshTrigger drives the chat list.
     */
    val loadTrigger = b_2.Y<Unit>()
    val refreshTrigger = b_2.Y<Unit>()

    /**
     * Read once at construction. Later session changes are not seen here.
     */
    var user: UserModel? = sessionManager.getUser()
        private set

    /**
     * refreshToken is placed ahead of the list call in each chain.
     */
    val chatsObservable = refreshTrigger
        .q { sessionManager.refreshToken() }
        .q { chatsManager.listChats() }

    val proClientsObservable = loadTrigger
        .q { sessionManager.refreshToken() }
        .q { proManager.getProClients() }
}
