package com.obranor.core.managers

import android.content.Context
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import app.network.ApiClient
import backend.BackendServer
import com.obranor.core.models.UserModel
import com.obranor.core.models.chat.ChatCreateModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = startStandIns(null)
    }

    @After
    fun stop() = stopStandIns(backend)

    private fun expireSessionMillisAgo(ms: Long) {
        // commit() writes synchronously, so the new expiration is in place before the next refresh
        // reads it.
        prefs.edit().putLong(SessionManager.EXPIRATION, Date().time - ms).commit()
    }

    @Test
    fun loginOpensABackendSessionThatRefreshesOnlyOnceExpired() {
        // login = false opens the session without signing in, so that the test can call login
        // itself.
        val session = openBackendSession(context, "ana@example.org", "secret-pass-1", login = false)

        session.login(UserModel("ana@example.org")).blockingGet()
        val first = prefs.getString(SessionManager.TOKEN, null)
        assertNotNull(first)
        // The user id is the identity the sign-in token carried, read back from the session token.
        assertNotNull(session.getUser()!!.id)
        // After login the session must stay valid for more than 14 minutes.
        assertTrue(prefs.getLong(SessionManager.EXPIRATION, 0) > Date().time + 14 * 60 * 1000)

        // A live session, or one expired less than 3 s ago, is kept without a call.
        assertTrue(session.refreshToken().blockingGet())
        // Two seconds ago falls inside the 3-second grace, so the stored token must stay the same.
        expireSessionMillisAgo(2_000)
        assertTrue(session.refreshToken().blockingGet())
        assertEquals(first, prefs.getString(SessionManager.TOKEN, null))

        // Expired longer: the refresh token buys a new session, which the authorised services use.
        expireSessionMillisAgo(60_000)
        // Sixty seconds ago is past the grace, so this refresh must store a different token.
        assertTrue(session.refreshToken().blockingGet())
        val second = prefs.getString(SessionManager.TOKEN, null)
        assertNotEquals(first, second)
        // The chat service is built after the refresh, and creating and then listing a chat shows
        // the new token is accepted.
        val chats = ApiClient(context).createChatsService()
        chats.createChat(ChatCreateModel().apply { title = "coach" }).toBlocking().single()
        assertEquals("coach", chats.fetchChatList().toBlocking().single().chats.single().title)

        // The suspend form follows the same rule with the refresh token the last refresh stored.
        expireSessionMillisAgo(60_000)
        runBlocking { session.refreshTokenCoroutine() }
        assertNotEquals(second, prefs.getString(SessionManager.TOKEN, null))
        // A new SessionManager reads the same user id from the shared preferences.
        assertEquals(session.getUser()!!.id, SessionManager(context).getUser()!!.id)
    }

    @Test
    fun identityIsReadFromAUrlSafeJwtPayload() {
        // The identity is chosen so that its encoding contains URL-safe characters, which the
        // assertion below checks.
        val identity = "a?>b~~?c"
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val payload = Base64.encodeToString("{\"identity\":\"$identity\"}".toByteArray(), flags)
        assertTrue(payload.contains('-') || payload.contains('_'))
        val session = SessionManager(context)
        // Only the middle segment carries the test's identity; the first and last segments are
        // fixed strings.
        prefs.edit().putString(SessionManager.TOKEN, "eyJhbGciOiJub25lIn0.$payload.sig").commit()
        // The user is saved before getUser is read, so the id below can only come from the stored
        // token's payload.
        session.saveUser(UserModel("ana@example.org"))

        assertEquals(identity, session.getUser()!!.id)
    }
}
