package com.obranor.core.managers

import android.content.Context
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import app.auth.CognitoUserManager
import app.network.ApiClient
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.UserPoolStore
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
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
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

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

    /** Signs up, confirms and signs in on the user pool the app builds; the session is saved as the app does. */
    private fun signIn(session: SessionManager, email: String, password: String) {
        val pool = CognitoUserManager(context).getUserPool()!!
        val signedUp = CompletableFuture<Unit>()
        pool.signUpInBackground(email, password, null, null, object : SignUpHandler {
            override fun onSuccess(user: CognitoUser?, result: SignUpResult?) { signedUp.complete(Unit) }
            override fun onFailure(exception: Exception?) { signedUp.completeExceptionally(exception) }
        })
        signedUp.get(10, TimeUnit.SECONDS)
        val confirmed = CompletableFuture<Unit>()
        pool.getUser(email).confirmSignUp(UserPoolStore.of(context).confirmationCode(email), false, object : GenericHandler {
            override fun onSuccess() { confirmed.complete(Unit) }
            override fun onFailure(exception: Exception?) { confirmed.completeExceptionally(exception) }
        })
        confirmed.get(10, TimeUnit.SECONDS)
        val opened = CompletableFuture<CognitoUserSession>()
        pool.getUser(email).getSessionInBackground(object : AuthenticationHandler {
            override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) { opened.complete(userSession) }
            override fun getAuthenticationDetails(continuation: AuthenticationContinuation?, userId: String?) {
                continuation!!.setAuthenticationDetails(AuthenticationDetails(userId, password, null))
                continuation.continueTask()
            }
            override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {}
            override fun authenticationChallenge(continuation: ChallengeContinuation?) {}
            override fun onFailure(exception: Exception?) { opened.completeExceptionally(exception) }
        })
        session.saveAWSTokenData(opened.get(10, TimeUnit.SECONDS))
    }

    private fun expireSessionMillisAgo(ms: Long) {
        prefs.edit().putLong(SessionManager.EXPIRATION, Date().time - ms).commit()
    }

    @Test
    fun loginOpensABackendSessionThatRefreshesOnlyOnceExpired() {
        val session = SessionManager(context)
        signIn(session, "ana@example.org", "secret-pass-1")

        session.login(UserModel("ana@example.org")).blockingGet()
        val first = prefs.getString(SessionManager.TOKEN, null)
        assertNotNull(first)
        // The user id is the identity the sign-in token carried, read back from the session token.
        assertNotNull(session.getUser()!!.id)
        assertTrue(prefs.getLong(SessionManager.EXPIRATION, 0) > Date().time + 14 * 60 * 1000)

        // A live session, or one expired less than 3 s ago, is kept without a call.
        assertTrue(session.refreshToken().blockingGet())
        expireSessionMillisAgo(2_000)
        assertTrue(session.refreshToken().blockingGet())
        assertEquals(first, prefs.getString(SessionManager.TOKEN, null))

        // Expired longer: the refresh token buys a new session, which the authorised services use.
        expireSessionMillisAgo(60_000)
        assertTrue(session.refreshToken().blockingGet())
        val second = prefs.getString(SessionManager.TOKEN, null)
        assertNotEquals(first, second)
        val chats = ApiClient(context).createChatsService()
        chats.createChat(ChatCreateModel().apply { title = "coach" }).toBlocking().single()
        assertEquals("coach", chats.fetchChatList().toBlocking().single().chats.single().title)

        // The suspend form follows the same rule with the refresh token the last refresh stored.
        expireSessionMillisAgo(60_000)
        runBlocking { session.refreshTokenCoroutine() }
        assertNotEquals(second, prefs.getString(SessionManager.TOKEN, null))
        assertEquals(session.getUser()!!.id, SessionManager(context).getUser()!!.id)
    }

    @Test
    fun identityIsReadFromAUrlSafeJwtPayload() {
        val identity = "a?>b~~?c"
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val payload = Base64.encodeToString("{\"identity\":\"$identity\"}".toByteArray(), flags)
        assertTrue(payload.contains('-') || payload.contains('_'))
        val session = SessionManager(context)
        prefs.edit().putString(SessionManager.TOKEN, "eyJhbGciOiJub25lIn0.$payload.sig").commit()
        session.saveUser(UserModel("ana@example.org"))

        assertEquals(identity, session.getUser()!!.id)
    }
}
