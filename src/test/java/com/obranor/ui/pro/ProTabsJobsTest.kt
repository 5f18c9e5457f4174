/*
 * Checks the pro tabs in WrapperActivity against a backend seeded from /pro/account.json. Each
 * test builds a fresh host with open(), clicks tab rows, and then checks which content view is
 * visible and what each tab starts. start() must run first so that a session exists before any
 * activity loads, and stop() shuts the backend down. Waits on network-loaded state go through
 * settle, which polls a condition. Started activities are taken from the shadow's queue one at a
 * time, and each nextStartedActivity call removes one intent. The last test builds PopupActivity
 * directly, with the extras the clients tab sends.
 */
package com.obranor.ui.pro

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListAdapter
import app.resources2.R
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.settle
import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.common.WrapperActivity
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
import java.time.Duration
import java.nio.file.Paths

/**
 * The pro tabs (J59) from WrapperActivity's menu_pro_tabs on the backend stand-in: the inbox (J61),
 * the clients (J63) with the client results popup request (J64) and the profile (J66).
 */
@RunWith(RobolectricTestRunner::class)
class ProTabsJobsTest {
    /**
     * Kept from setup so that stop() can hand the same server back to stopStandIns.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so that each access returns the application Robolectric created for the running
     * test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The JSON resource seeds the backend's data. The !! fails setup at once if the resource
        // is not on the test classpath.
        backend = startStandIns(Paths.get(javaClass.getResource("/pro/account.json")!!.toURI()))
        // Runs before any activity is built, so the first loads a host makes already carry this
        // session's token.
        openBackendSession(app, "dana@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * The menu_view extra picks what the wrapper shows. setup() drives create, start and resume,
     * so the views exist when this returns.
     */
    private fun open(): WrapperActivity =
        Robolectric.buildActivity(WrapperActivity::class.java,
            Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_pro_tabs)).setup().get()

    /**
     * RecyclerView binds holders only during layout. Scrolling to the row and then measuring and
     * laying out at 1000 by 3000 gets the row bound, so findViewHolderForAdapterPosition can find
     * it. The !! throws if the row is still not bound.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 3000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Positions follow the order of the views list in the first test: 0 is gallaNixView, 1 inbox,
     * 2 clients, 3 marketing and 4 profile.
     */
    private fun WrapperActivity.tab(position: Int) =
        findViewById<RecyclerView>(ResourceIds.tabsRecyclerView).row(position).performClick()

    @Test
    fun tabsShowOneViewAndTheInboxListsChatsNewestFirst() {
        val host = open()
        // Listed in tab order, so an index into this list matches the tab position passed to
        // tab().
        val views = listOf(ResourceIds.gallaNixView, ResourceIds.inboxView, ResourceIds.clientsView,
            ResourceIds.marketingView, ResourceIds.profileView).map { host.findViewById<View>(it) }
        host.tab(1)
        // Only the chosen tab's view is visible; the other four are GONE.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE), views.map { it.visibility })

        val inbox = views[1]
        val chats = inbox.findViewById<RecyclerView>(ResourceIds.recyclerChats)
        // The adapter is null or empty until the chats load, so ?: 0 keeps the poll going instead
        // of throwing.
        settle("the chats") { (chats.adapter?.itemCount ?: 0) == 2 }
        // Newest first means c2 comes before c1 in the fixture.
        assertEquals(listOf("c2", "c1"), (chats.adapter as ChatListAdapter).items.map { it.id })
        // The header matches the plural form for a count of 1, so exactly one conversation is
        // counted as new.
        assertEquals(app.resources.getQuantityString(R.plurals.action_new_message_group, 1, 1),
            inbox.findViewById<TextView>(ResourceIds.txtNewMessages).text.toString())

        // new chat: the clients go to the participant picker popup
        val newChat = inbox.findViewById<View>(ResourceIds.btnNewChat)
        // The button shows only after loading, so clicking it earlier would do nothing.
        settle("the new chat button") { newChat.visibility == View.VISIBLE }
        newChat.performClick()
        val popup = shadowOf(host).nextStartedActivity
        // The first queued intent must be the popup; an intent started earlier would fail this
        // check.
        assertEquals(PopupActivity::class.java.name, popup.component!!.className)
        assertEquals(ResourceIds2.inboxContactPopup, popup.getIntExtra("popup_type", 0))
        // popup_data is a string that carries the clients, so a client's name in it shows the list
        // was handed over.
        assertTrue(popup.getStringExtra("popup_data")!!.contains("Cleo Burns"))

        // a chat opens the conversation in the wrapper
        chats.row(1).performClick()
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(ResourceIds2.menu_chat, chat.getIntExtra("menu_view", 0))
        // The key holds the chat id as a quoted string, so "c1" must appear with its quotes.
        assertTrue(chat.getStringExtra("chat_key")!!.contains("\"c1\""))

        // the marketing tab is disabled: the inbox stays
        host.tab(3)
        // Tapping the disabled tab changes no visibility, so the inbox stays shown.
        assertEquals(View.GONE, views[3].visibility)
        assertEquals(View.VISIBLE, views[1].visibility)
    }

    @Test
    fun clientsSearchInviteAndAskForAClientsResults() {
        val host = open()
        host.tab(2)
        val clients = host.findViewById<View>(ResourceIds.clientsView)
        val list = clients.findViewById<RecyclerView>(ResourceIds.recyclerView)
        // a heading row, then the clients
        settle("the clients") { list.adapter?.itemCount == 3 }

        val search = clients.findViewById<SearchView>(ResourceIds.searchView)
        search.setQuery("cleo", false)
        // The filter leaves the heading and the one matching client, so the count drops from 3 to
        // 2.
        settle("the filter") { list.adapter!!.itemCount == 2 }
        search.setQuery("", false)
        settle("the whole list") { list.adapter!!.itemCount == 3 }

        // invite: the typed address receives the invite link
        search.setQuery("new@example.org", false)
        val invite = clients.findViewById<View>(ResourceIds.listTitleText)
        settle("the invite button") { invite.visibility == View.VISIBLE }
        invite.performClick()
        val chooser = shadowOf(host).nextStartedActivity
        // The chooser wraps the mail intent in EXTRA_INTENT. This typed overload of
        // getParcelableExtra is the one added in API 33.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // single() also asserts that the mail has exactly one recipient.
        assertEquals("new@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("invite=inv-42"))

        // a client who shares results: the dialog's "view results" asks for the client's token
        search.setQuery("", false)
        // The query must be cleared first so that row 1 is again the first client after the
        // heading.
        settle("the whole list") { list.adapter!!.itemCount == 3 }
        // The click goes to the row's title view, which opens the client's dialog.
        list.row(1).findViewById<View>(ResourceIds.rowTitleText).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        // ?. yields null when the dialog has no thirdButton, and the elvis turns that into a named
        // failure instead of an NPE.
        dialog.findViewById<View>(ResourceIds.thirdButton)?.performClick()
            ?: throw AssertionError("no view results button")
        var started: Intent? = null
        // nextStartedActivity consumes the intent, so the first non-null one is captured inside
        // the poll and not read a second time.
        settle("the results popup") { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(ResourceIds2.clientResultsPopup, started!!.getIntExtra("popup_type", 0))
        // The token travels inside the popup_bundle Bundle, not as a top-level extra.
        assertEquals("client-token-u1", started!!.getBundleExtra("popup_bundle")!!.getString("token"))
    }

    @Test
    fun profileShowsBalanceAndServicesAndAsksToOnboardBeforeAddingOne() {
        val host = open()
        host.tab(4)
        val profile = host.findViewById<View>(ResourceIds.profileView)
        val balance = profile.findViewById<TextView>(ResourceIds.taxLabel)
        // String.format uses the default locale; for 12.5 it gives "$12.50".
        settle("the balance") { balance.text.toString() == String.format("$%.2f", 12.5) }
        val services = profile.findViewById<RecyclerView>(ResourceIds.detailItemsList)
        // One service is expected from the fixture.
        settle("the services") { services.adapter?.itemCount == 1 }

        // The click debounce is timed on the main looper's clock, so idleFor moves that clock on
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
        profile.findViewById<View>(ResourceIds.buttonAddNewService).performClick()
        settle("the onboarding dialog") { ShadowDialog.getLatestDialog() != null }
        // The onboarding dialog stands in the way, so adding a service starts no activity.
        assertTrue(shadowOf(host).nextStartedActivity == null)

        // the profile's labels say what they do and open the pro profile editor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The nameLabel field shows the edit text and opens the editor.
        val label = profile.findViewById<TextView>(ResourceIds.nameLabel)
        assertEquals(app.getString(R.string.menu_profile_edit), label.text.toString())
        label.performClick()
        val edit = shadowOf(host).nextStartedActivity
        assertEquals(ResourceIds2.menu_profile_edit, edit.getIntExtra("menu_view", 0))
    }

    @Test
    fun aClientsResultsPopupOpensTheDashboardInClientMode() {
        // Reads the token that openBackendSession stored under SessionManager.TOKEN in the
        // package-named preferences.
        val token = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null)
        // Blocks for the first emission; single throws unless exactly one client has userId u1.
        val ben = ProManager(app).getProClients().toBlocking().first().single { it.userId == "u1" }
        // The popup is built directly with the same extras shape the clients tab sends: the token
        // bundle, the popup type, the client as Gson JSON and an upper-cased title.
        val intent = Intent(app, PopupActivity::class.java)
            .putExtra("popup_bundle", android.os.Bundle().apply { putString("token", token) })
            .putExtra("popup_type", ResourceIds2.clientResultsPopup)
            .putExtra("popup_data", com.google.gson.Gson().toJson(ben.convertToUser()))
            .putExtra("popup_title", ben.name.uppercase())
        val popup = Robolectric.buildActivity(PopupActivity::class.java, intent).setup().get()
        val tiles = popup.findViewById<RecyclerView>(ResourceIds.itemList)
        // a client's view leaves out the health sync tile
        assertEquals(4, tiles.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tiles.row(0).performClick()
        var next: Intent? = null
        // The poll ends on either outcome: an activity started or a dialog shown.
        settle("a client screen") { shadowOf(popup).nextStartedActivity?.also { next = it } != null || ShadowDialog.getLatestDialog() != null }
        // with the client's data the screen opens as the client's, else the client's no-data text shows
        next?.let { assertTrue(it.getBooleanExtra("is_client", false)) }
            ?: assertEquals(app.getString(ResourceIds2.clientNoDataMessage, app.getString(ResourceIds2.dataBodyTab)),
                ShadowDialog.getLatestDialog().findViewById<TextView>(ResourceIds.dialogMessage).text.toString())
    }
}
