/*
 * Covers accepting a pro's invite from a deep link, and the sharing list that then shows the pro.
 * Setup merges one seeded share into /backend/userdata.json, writes the result to a temp file and
 * starts the backend from it. It then signs in as a pro, saves her profile to get an invitation
 * id, logs out, and signs in as the client who will accept. The invite test follows the link
 * through MainActivity to ProInviteActivity and reads the backend directly with stored() to check
 * that the share was written.
 */
package com.obranor.ui.proinvite

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.ProPost
import com.obranor.core.models.UserModel
import com.google.gson.JsonParser
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.settle
import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import com.obranor.ui.MainActivity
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
import java.nio.file.Files

/**
 * Accepting a pro's invite (J73) from the link MainActivity receives from the sign-in screen, and
 * the sharing list (J72) in its host, where the accepted pro then shows.
 */
@RunWith(RobolectricTestRunner::class)
class ProInviteJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var invitation: String
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // A temp file is used because the backend is started from a file path and the merged data
        // exists only in memory.
        val data = Files.createTempFile("backend", ".json")
        // the user's own data (so the main screen's start-up load completes) and one share
        val all = JsonParser.parseString(javaClass.getResource("/backend/userdata.json")!!.readText()).asJsonObject
        JsonParser.parseString("""{
            "shares": [{"id": "sh1", "client_user_id": "u1", "pro_name": "Eli Runner", "pro_email": "eli@example.org", "status": "ALLOW"}]
        }""").asJsonObject.entrySet().forEach { all.add(it.key, it.value) }
        Files.writeString(data, all.toString())
        backend = startStandIns(data)
        // Dana, a pro, saves her profile and so has an invitation
        openBackendSession(app, "dana@example.org", "Secret1", UserModel("dana@example.org").apply { name = "Dana Coach" })
        // Saving a pro profile returns the invitation id. The !! fails setup if the backend
        // returns none.
        invitation = WellnessManager(app).saveProProfile(ProPost("Strength coach", "", "F", "", "", "", null, 7, ""))
            .toBlocking().single().invitationId!!
        // Logs the pro out before signing in as the client, so the invite is accepted from the
        // client's account.
        SessionManager(app).logout()
        openBackendSession(app, "ann@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /** What the backend holds at this path, read with the app's current session. */
    private fun stored(path: String): String {
        val token = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null)
        val http = java.net.URL(backend.url() + path).openConnection() as java.net.HttpURLConnection
        http.setRequestProperty("Authorization", "Bearer $token")
        return http.inputStream.bufferedReader().readText()
    }

    @Test
    fun theInviteLinkOpensTheProsPageAndAcceptingSharesWithThePro() {
        val link = Intent(app, MainActivity::class.java)
            .putExtra("EXTRA_DEEP_LINK_MODEL", "https://app.example.org/fit-ai?invite=$invitation")
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        var invite: Intent? = null
        // The main screen may start other activities first, so the queue is drained until
        // ProInviteActivity's intent turns up.
        settle("the invite screen") {
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == ProInviteActivity::class.java.name }?.also { invite = it } != null
        }
        // The link is passed on reduced to the bare invitation id.
        assertEquals(invitation, invite!!.getStringExtra("EXTRA_DEEP_LINK_MODEL"))

        val screen = Robolectric.buildActivity(ProInviteActivity::class.java, invite).setup().get()
        // The title is formatted with the pro's name as saved in setup.
        assertEquals(screen.getString(ResourceIds2.proInviteTitle, "Dana Coach"),
            screen.findViewById<android.widget.TextView>(ResourceIds.Wf).text.toString()) // the binding's subtitleText
        screen.findViewById<View>(ResourceIds.I).performClick() // topCard: invite
        // Accepting writes a share that carries the pro's saved name, and the poll reads it back
        // from the backend.
        settle("the share") { stored("shares").contains("\"pro_name\":\"Dana Coach\"") }
        settle("the sent dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The sent dialog's thirdButton closes the invite screen.
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.thirdButton).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theSharingScreenListsThePros() {
        val host = Robolectric.buildActivity(WrapperActivity::class.java,
            Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_sharing)).setup().get()
        val list = host.findViewById<RecyclerView>(ResourceIds.recyclerView)
        // The single share comes from the seeded data.
        settle("the shares") { list.adapter?.itemCount == 1 }
    }
}
