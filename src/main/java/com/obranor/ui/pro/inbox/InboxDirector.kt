/*
 * Turns two trigger subjects into request streams. Each emission on refreshTrigger refreshes the
 * session token and then lists chats, and each emission on loadTrigger refreshes the token and
 * then loads pro clients. Callers must subscribe to the observables before pushing on the
 * triggers, because a PublishSubject drops anything emitted before that.
 */
package com.obranor.ui.pro.inbox

import android.content.Context
import com.obranor.core.managers.ChatsManager
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel
import rx.subjects.PublishSubject
import hu.akarnokd.rxjava.interop.RxJavaInterop

class InboxDirector(context: Context) {
    private val chatsManager = ChatsManager(context)
    private val sessionManager = SessionManager(context)
    private val proManager = ProManager(context)

    val loadTrigger = PublishSubject.create<Unit>()
    val refreshTrigger = PublishSubject.create<Unit>()

    /**
     * Read once, when the object is built, and not updated afterwards.
     */
    var user: UserModel? = sessionManager.getUser()
        private set

    val chatsObservable = refreshTrigger
        .flatMap { RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable() }
        .flatMap { chatsManager.listChats() }

    val proClientsObservable = loadTrigger
        .flatMap { RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable() }
        .flatMap { proManager.getProClients() }
}
