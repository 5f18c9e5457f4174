/*
 * Drives ProfileViewModel against the sign-in and backend services started by startStandIns. It
 * checks the name change, the unit flag, password changes and account deletion. The model posts
 * its results asynchronously, so await polls a LiveData while idling the main looper. Results on
 * the remote side are read back directly: remoteName asks the user pool for the name, and signIn
 * tries a password and returns success or failure. start() opens the session that the model and
 * SessionManager checks read.
 */
package com.obranor.ui.profile

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import androidx.lifecycle.LiveData
import app.auth.CognitoUserManager
import backend.BackendServer
import cognito.auth.CognitoAuthRepository
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler
import com.obranor.core.managers.GeneralManager
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Profile editing (J6) through ProfileViewModel on the sign-in and backend stand-ins: the name
 * reaches the user pool, the unit preference (getUnit() true = imperial), the password change
 * with the right and a wrong old password, and the account deletion.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditingTest {
    private lateinit var activity: Activity
    private lateinit var backend: BackendServer
    private lateinit var session: SessionManager
    private lateinit var model: ProfileViewModel
    /**
     * Every sign-in and session in this class uses this one account.
     */
    private val email = "ann@example.com"

    @Before
    fun start() {
        // null starts the backend without a seed file.
        backend = startStandIns(null)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        session = openBackendSession(activity, email, "Secret1")
        model = ProfileViewModel(
            UserModel(email).apply { name = "Ann" }, session, CognitoUserManager(activity),
            UserDataManager(activity), PhysicianManager(activity), GeneralManager(activity),
        )
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Returns the first non-null value, checking every 20 ms for up to 10 s and idling the main
     * looper before each check. A LiveData that already holds a value returns at once.
     */
    private fun <T> LiveData<T>.await(): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            value?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value posted")
    }

    /**
     * Reads the name attribute straight from the user pool. The CompletableFuture turns the
     * callback into a blocking get with a 10-second limit.
     */
    private fun remoteName(): String? {
        val details = CompletableFuture<CognitoUserDetails>()
        CognitoUserManager(activity).getUserPool()!!.currentUser.getDetails(object : GetDetailsHandler {
            override fun onSuccess(cognitoUserDetails: CognitoUserDetails?) { details.complete(cognitoUserDetails) }
            override fun onFailure(exception: Exception?) { details.completeExceptionally(exception) }
        })
        return details.get(10, TimeUnit.SECONDS).attributes.attributes["name"]
    }

    /**
     * runCatching turns a refused sign-in or a timeout into a failed Result, so tests can assert
     * on isSuccess or isFailure.
     */
    private fun signIn(password: String) =
        runCatching { CognitoAuthRepository(activity).signInObservable(email, password).timeout(10, TimeUnit.SECONDS).toBlocking().first() }

    @Test
    fun nameReachesThePoolAndAnInvalidNameIsRefused() {
        model.setName("Ann Lee")
        assertEquals("Ann Lee", model.getUserLiveData().await().name)
        assertEquals("Ann Lee", remoteName())
        // The new name reaches three places: the model's LiveData, the user pool and the stored
        // session user.
        assertEquals("Ann Lee", session.getUser()!!.name)
        assertTrue(model.getLoadingState().flags and 16 != 0)

        // An empty name is refused and an error is posted.
        assertFalse(model.validateName(""))
        assertNotNull(model.getErrorLiveData().await())
    }

    @Test
    fun unitChoiceIsStoredAsTheImperialFlag() {
        // The argument is the opposite of the stored flag: false here stores getUnit() as true,
        // which means imperial.
        model.saveUnit(false)
        assertEquals(false, model.getUnitLiveData().await())
        assertTrue("imperial chosen", SessionManager.getUnit(activity))

        model.saveUnit(true)
        // Saving runs asynchronously, so the flag is polled for up to 10 s until it clears.
        ShadowLooper.idleMainLooper()
        val end = System.currentTimeMillis() + 10_000
        while (SessionManager.getUnit(activity) && System.currentTimeMillis() < end) Thread.sleep(20)
        assertFalse("metric chosen", SessionManager.getUnit(activity))
    }

    @Test
    fun passwordChangeNeedsTheRightOldPassword() {
        assertFalse(model.validatePassword("short"))

        // A wrong old password posts a message and leaves the password unchanged, which the
        // following sign-in with the old password proves.
        model.changePassword("Wrong1x", "Better2")
        assertNotNull(model.messageLiveData.await())
        assertTrue(signIn("Secret1").isSuccess)

        // A separate view model makes the correct change.
        val other = ProfileViewModel(
            UserModel(email), session, CognitoUserManager(activity),
            UserDataManager(activity), PhysicianManager(activity), GeneralManager(activity),
        )
        other.changePassword("Secret1", "Better2")
        val end = System.currentTimeMillis() + 10_000
        // Polls until the new password signs in, since the change completes asynchronously.
        while (signIn("Better2").isFailure && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(signIn("Better2").isSuccess)
        // Once the change succeeds, the old password is refused.
        assertTrue(signIn("Secret1").isFailure)
    }

    @Test
    fun deletionRemovesTheAccountAndLogsOut() {
        model.deleteAccount()
        // Waits for the logout signal before checking that the account is gone.
        model.getLogoutLiveData().await()
        assertTrue(signIn("Secret1").isFailure)
        // Logging out clears the user held by the session.
        assertNull(session.getUser())
    }
}
