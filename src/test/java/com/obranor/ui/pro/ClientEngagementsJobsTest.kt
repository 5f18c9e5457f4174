/*
 * Serves the pro account fixture and opens a session before each test. The test reads one client
 * through ProManager and opens MyProAccountClientEngagementsActivity with that client as JSON. It
 * clicks the first engagement row's title: an empty price raises an alert and leaves the status at
 * QUOTE, while a price of 120 must reach the backend. stored() checks this with a raw HTTP GET.
 * Finally the chat menu item must start WrapperActivity on menu_chat with a chat_key that names
 * the client.
 */
package com.obranor.ui.pro

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.settle
import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import com.obranor.core.models.WellnessProStatus
import com.obranor.ui.common.WrapperActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** A client's engagements (J65) as the clients tab opens them: a quote, its empty-price check, and chat. */
@RunWith(RobolectricTestRunner::class)
class ClientEngagementsJobsTest {
    private lateinit var backend: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Paths.get(javaClass.getResource("/pro/account.json")!!.toURI()))
        openBackendSession(app, "dana@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /** What the backend holds at this path, read with the app's current session. */
    private fun stored(path: String): String {
        // The token is read from the app's package-named private preferences under
        // SessionManager.TOKEN, so the request is made as the signed-in user.
        val token = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null)
        val http = java.net.URL(backend.url() + path).openConnection() as java.net.HttpURLConnection
        http.setRequestProperty("Authorization", "Bearer $token")
        // The whole body is read as text. HttpURLConnection throws from inputStream when the
        // server answers with an error status.
        return http.inputStream.bufferedReader().readText()
    }

    @Test
    fun aQuoteNeedsAPriceThenReachesTheBackendAndChatOpens() {
        val cleo = ProManager(app).getProClients().toBlocking().first().single { it.userId == "u2" }
        val intent = Intent(app, MyProAccountClientEngagementsActivity::class.java)
            .putExtra("EXTRA_CLIENT_DATA", com.google.gson.Gson().toJson(cleo))
        val screen = Robolectric.buildActivity(MyProAccountClientEngagementsActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(ResourceIds.recyclerViewId)
        // Unspecified measure specs plus an explicit layout give the list bounds, so the holder at
        // position 0 is bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The title view of the first row is the element that opens the quote dialog.
        val action = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ResourceIds.cardRowTitleText)

        action.performClick()
        val quote = ShadowDialog.getLatestDialog()
        quote.findViewById<View>(ResourceIds.thirdButton).performClick() // empty price
        // The empty price raises another dialog, and the client object keeps its single engagement
        // at QUOTE.
        assertTrue(ShadowDialog.getLatestDialog() !== quote)
        assertEquals(WellnessProStatus.QUOTE, cleo.engagements.single().status)

        action.performClick()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<EditText>(ResourceIds.fieldInput).setText("120")
        again.findViewById<View>(ResourceIds.thirdButton).performClick()
        // The backend JSON must hold the price as the string "120".
        settle("the quote") { stored("pro/engagements/e2").contains("\"price\":\"120\"") }
        // After a successful send another dialog replaces the quote dialog.
        settle("the sent dialog") { ShadowDialog.getLatestDialog() !== again }

        shadowOf(screen).clickMenuItem(ResourceIds.MENU_CHAT)
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(WrapperActivity::class.java.name, chat.component!!.className)
        assertEquals(ResourceIds2.menu_chat, chat.getIntExtra("menu_view", 0))
        // The chat_key JSON must contain the client's id in quotes.
        assertTrue(chat.getStringExtra("chat_key")!!.contains("\"u2\""))
    }
}
