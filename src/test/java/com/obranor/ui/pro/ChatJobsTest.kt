/*
 * Serves the pro account fixture and opens a session before each test. The first test filters the
 * participant picker in PopupActivity, selects one participant, and creates a chat through a
 * dialog that insists on a title. It then opens WrapperActivity on menu_chat and waits until the
 * backend holds the chat with its draft as the only message. The second test opens an existing
 * chat, waits for its messages and read mark, sends a message, and checks paging of older
 * messages. row() lays out a RecyclerView so a holder exists, messages() reads a chat's texts
 * through ChatsManager, and send() uses MessageInput's own field and button.
 */
package com.obranor.ui.pro

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.R
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.core.managers.ChatsManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.settle
import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import com.obranor.core.models.chat.ChatParticipantModel
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.common.WrapperActivity
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Paths

/**
 * A new chat from the inbox's participant picker (J61, PopupActivity inboxContactPopup) and the
 * conversation (J62, WrapperActivity menu_chat with the picker's or the inbox's extras).
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var backend: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Paths.get(javaClass.getResource("/pro/account.json")!!.toURI()))
        openBackendSession(app, "dana@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Scrolls to the position, then measures exactly at 1000 by 3000 and lays out, so the holder
     * for that position is bound. The !! fails if it is still not on screen.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 3000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * toBlocking().first() waits for the first emission. The texts are trimmed before comparison.
     */
    private fun messages(chatId: String) =
        ChatsManager(app).getMessages(chatId, null).toBlocking().first().messages.map { it.text.trim() }

    private fun WrapperActivity.send(text: String) {
        // The children of MessageInput are taken by index: 0 is the EditText and 1 the send
        // ImageButton. The casts fail if that order differs.
        val input = findViewById<MessageInput>(ResourceIds.messageInput)
        (input.getChildAt(0) as EditText).setText(text)
        (input.getChildAt(1) as ImageButton).performClick()
    }

    @Test
    fun aNewChatNeedsATitleThenIsCreatedWithItsDraft() {
        val clients = listOf(ChatParticipantModel().apply { id = "u1" }, ChatParticipantModel().apply { id = "u2" })
        // The participants are built with ids only, and names are spliced into the JSON right
        // after each id field.
        val pick = Intent(app, PopupActivity::class.java)
            .putExtra("popup_type", ResourceIds2.inboxContactPopup)
            .putExtra("popup_data", Gson().toJson(clients).replace("\"id\":\"u1\"", "\"id\":\"u1\",\"name\":\"Ben Ames\"")
                .replace("\"id\":\"u2\"", "\"id\":\"u2\",\"name\":\"Cleo Burns\""))
        val popup = Robolectric.buildActivity(PopupActivity::class.java, pick).setup().get()
        // setQuery with submit false only filters, and the query matches one of the two names.
        popup.findViewById<SearchView>(ResourceIds.searchView).setQuery("cleo", false)
        val contacts = popup.findViewById<RecyclerView>(ResourceIds.firstList)
        assertEquals(1, contacts.adapter!!.itemCount)
        val create = popup.findViewById<View>(ResourceIds.loadingButton)
        // The create button stays hidden until a participant row is clicked.
        assertEquals(View.GONE, create.visibility)
        contacts.row(0).performClick()
        assertEquals(View.VISIBLE, create.visibility)
        create.performClick()

        val form = ShadowDialog.getLatestDialog()
        val accept = form.findViewById<View>(ResourceIds.thirdButton)
        accept.performClick() // no title: an alert, the form stays
        assertTrue(form.isShowing)
        // The missing title raises a new dialog above the form, so the latest dialog is no longer
        // the form while the form stays showing.
        assertTrue(ShadowDialog.getLatestDialog() !== form)
        form.findViewById<EditText>(R.id.edt_title).setText("Plan")
        form.findViewById<EditText>(R.id.edt_desc).setText("Hi Cleo")
        accept.performClick()
        // Accepting starts WrapperActivity on menu_chat and finishes the popup.
        val next = shadowOf(popup).nextStartedActivity
        assertEquals(ResourceIds2.menu_chat, next.getIntExtra("menu_view", 0))
        assertTrue(popup.isFinishing)

        val host = Robolectric.buildActivity(WrapperActivity::class.java, next).setup().get()
        // The new chat's title is shown as the action bar title.
        assertEquals("Plan", host.supportActionBar!!.title)
        var created: String? = null
        // Polls until a chat titled "Plan" exists and its only message is the draft text.
        settle("the chat and its draft") {
            created = ChatsManager(app).listChats().toBlocking().first().find { it.title == "Plan" }?.id
            created != null && messages(created!!) == listOf("Hi Cleo")
        }
        // Only the picked participant is listed on the created chat.
        assertEquals(listOf("u2"), ChatsManager(app).listChats().toBlocking().first().single { it.id == created }
            .participants.map { it.id })
    }

    @Test
    fun anOpenChatShowsItsMessagesMarksReadAndSends() {
        // The chat from the fixture is sent as JSON under chat_key, together with its title.
        val chat = ChatsManager(app).listChats().toBlocking().first().single { it.id == "c1" }
        val intent = Intent(app, WrapperActivity::class.java)
            .putExtra("menu_view", ResourceIds2.menu_chat)
            .putExtra("title", chat.title)
            .putExtra("chat_key", Gson().toJson(chat))
        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        val list = host.findViewById<MessagesList>(ResourceIds.messagesList)
        // The fixture chat has two messages. Opening it must then set the read flag on its last
        // message in the backend.
        settle("the messages") { list.adapter!!.itemCount == 2 }
        settle("the read mark") { ChatsManager(app).listChats().toBlocking().first().single { it.id == "c1" }.lastMessage!!.read }

        host.send("Tomorrow at 9")
        // messages() lists newest first, so the sent text must come first.
        settle("the sent message") { messages("c1").first() == "Tomorrow at 9" }
        assertEquals("Tomorrow at 9", ChatsManager(app).listChats().toBlocking().first().single { it.id == "c1" }.lastMessage!!.body)
        // The list grows from two rows to three.
        settle("the row") { list.adapter!!.itemCount == 3 }

        // A chat of two pages opens on its latest message at the bottom; reaching the top loads the older page above.
        repeat(20) { ChatsManager(app).sendMessage("c1", "Note $it").toBlocking().first() }
        val again = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get().findViewById<MessagesList>(ResourceIds.messagesList)
        settle("the first page") { again.adapter!!.itemCount == 20 }
        // Row 0 holds the newest message. endsWith allows the TextView to hold other text before
        // the body.
        assertTrue((again.row(0) as TextView).text.endsWith("Note 19"))
        // Laying out the last row of the first page reaches the top, which must load the older
        // page.
        again.row(19)
        settle("the older page") { again.adapter!!.itemCount == 23 }
        // The last row now holds the oldest fixture message.
        assertTrue((again.row(22) as TextView).text.endsWith("Hello Ben"))
    }
}
