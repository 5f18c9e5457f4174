/*
 * Runs ChatPresenter end to end against a local BackendServer seeded from a temporary JSON file,
 * with a recording view whose callbacks the tests poll for. Setup seeds one chat, c1, with 25
 * messages and points ApiClient at the server before opening a session. The even-numbered messages
 * come from pro1 and the odd ones from the user signed in. Teardown stops the server and clears
 * both system properties, so each test starts from its own data. The first test pages and sends;
 * the second switches sessions between two users to follow a new chat and its read mark.
 */
package app.chat

import android.content.Context
import android.os.Looper
import app.network.ApiClient
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.core.managers.ChatsManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.chat.ChatMessage
import com.obranor.core.models.chat.ChatModel
import com.obranor.core.models.chat.ChatParticipantModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** ChatPresenter against the backend stand-in: paging newest first, sending, and a new chat reaching its participant. */
@RunWith(RobolectricTestRunner::class)
class ChatPresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Recreated before each test and stopped after it.
     */
    private lateinit var backend: BackendServer

    /**
     * Counts or stores every callback so tests can poll for them. All three error callbacks feed
     * one list, so an empty errors list means no error of any kind was reported.
     */
    private class Recorder : ChatView {
        var ready = 0
        val pages = mutableListOf<List<ChatMessage>>()
        val added = mutableListOf<ChatMessage>()
        val errors = mutableListOf<Throwable>()
        override fun onChatReady() { ready++ }
        override fun showMessages(messages: List<ChatMessage>) { pages.add(messages) }
        override fun addMessage(message: ChatMessage) { added.add(message) }
        override fun showError(error: Throwable) { errors.add(error) }
        override fun showSendError(error: Throwable) { errors.add(error) }
        override fun showMessagesError(error: Throwable) { errors.add(error) }
    }

    @Before
    fun start() {
        // A fresh temporary directory per test, so nothing stored under this property carries over
        // between tests.
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        // Minutes grow with the message number, zero-padded by %02d (5 gives "05"), so message 25
        // is the newest.
        val messages = (1..25).joinToString(",") {
            """{"id": "m$it", "user_id": "${if (it % 2 == 0) "pro1" else "ana@example.org"}", "body": "message $it", "read": false,
               "timestamp": "2024-03-01 10:${"%02d".format(it)}:00.0"}"""
        }
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{
            "chats": [{"id": "c1", "title": "Plan", "participants": [{"id": "pro1", "name": "Dana", "gender": "Female"}]}],
            "chats/c1/messages": [$messages]
        }""")
        backend = BackendServer.start(0, data)
        // Set before openBackendSession, so the session and every later request use the server
        // just started.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        openBackendSession(context, "ana@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * The check runs before any sleep, so a condition that already holds returns at once.
     * Otherwise it polls every 20 ms, idling the main looper so posted callbacks run, and fails
     * after 10 s.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun chat(json: String) = Gson().fromJson(json, ChatModel::class.java)

    @Test
    fun pagesOlderMessagesWithTheCursorAndSendsText() {
        val presenter = ChatPresenter(context, chat("""{"id": "c1", "title": "Plan", "participants": [{"id": "pro1", "name": "Dana", "gender": "Female"}]}"""))
        val view = Recorder()
        presenter.setView(view)
        presenter.openChat()
        // The chat must be ready before messages are loaded.
        waitFor("the chat") { view.ready == 1 }

        // Pages run newest first
        presenter.loadMessages()
        waitFor("the first page") { view.pages.size == 1 }
        // 25 messages, newest first: the first page holds 20 of them, message 25 down to message
        // 6.
        assertEquals(listOf("message 25", "message 6"), listOf(view.pages[0].first().text, view.pages[0].last().text))
        // The cursor for the next call is the count already loaded.
        assertEquals("20", presenter.nextPage)
        // messages of the other participant carry that participant
        assertEquals("Dana", view.pages[0].first { it.userId == "pro1" }.user.name)

        presenter.loadMessages()
        waitFor("the second page") { view.pages.size == 2 }
        assertEquals(listOf("message 5", "message 4", "message 3", "message 2", "message 1"), view.pages[1].map { it.text })
        // The second page returns the remaining five, and a null cursor marks that no page is
        // left.
        assertNull(presenter.nextPage)

        presenter.sendText("see you at nine")
        waitFor("the sent message") { view.added.size == 1 }
        assertEquals("see you at nine", view.added[0].text)
        // A null cursor reads the newest page, so the message just sent must be at its head with
        // the signed-in user as author.
        val stored = ChatsManager(context).getMessages("c1", null).toBlocking().first().messages.first()
        assertEquals(listOf("see you at nine", SessionManager(context).getUser()!!.id), listOf(stored.text, stored.userId))
        assertTrue(view.errors.isEmpty())
    }

    @Test
    fun aNewChatReachesItsParticipantWithItsSenderLastMessageAndReadMark() {
        // The first user's id is kept for the participant list before logging out.
        val ana = SessionManager(context).getUser()!!.id!!
        SessionManager(context).logout()
        openBackendSession(context, "bo@example.org", "secret-pass-1")
        val bo = SessionManager(context).getUser()!!.id
        // An empty id is sent, and the id of the returned chat is used from here on.
        val chat = ChatsManager(context).createChat(ChatModel("", "Plan", null, listOf(ChatParticipantModel().apply { id = ana })))
            .toBlocking().single()
        ChatsManager(context).sendMessage(chat.id, "Hello Ana").toBlocking().single()

        SessionManager(context).logout()
        // Back to the first account, now passing signUp = false.
        openBackendSession(context, "ana@example.org", "secret-pass-1", signUp = false)
        // Refetches the chat list on each call, so polling sees the server's current state.
        fun received() = ChatsManager(context).listChats().toBlocking().single().single { it.id == chat.id }
        assertEquals(listOf("Hello Ana", bo, false), received().lastMessage!!.let { listOf(it.body, it.userId, it.read) })
        assertEquals(bo, ChatsManager(context).getMessages(chat.id, null).toBlocking().single().messages.single().userId)
        // Opening the chat marks its last message read
        ChatPresenter(context, received()).apply { setView(Recorder()); openChat() }
        waitFor("the read mark") { received().lastMessage!!.read }
    }
}
