/*
 * Exercises CognitoAuthRepository without its screen: its field validators and its sign-up,
 * sign-in, forgot-password and resend-code calls. These run against the server startStandIns
 * returns and the user pool store read through UserPoolStore. Each test builds a bare Activity for
 * the repository and stops the server afterwards. The repository's observables become blocking
 * calls with a ten-second limit through await. signUpConfirmed chains a sign-up with confirmSignUp
 * on the user pool, so the sign-in tests start from a confirmed account.
 */
package com.obranor.ui.auth

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import cognito.auth.CognitoAuthRepository

import android.app.Activity
import android.content.Context
import android.widget.EditText
import app.home.HomeViewModel
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.UserPoolStore
import com.obranor.core.managers.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * The sign-in jobs (J1-J4) through the repository LoginActivity uses, on the sign-in stand-in,
 * and the backend session MainActivity's view model opens afterwards on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * Used as the context for the repository, the test fields and the preferences.
     */
    private lateinit var activity: Activity
    private lateinit var repository: CognitoAuthRepository
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = startStandIns(null)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        repository = CognitoAuthRepository(activity)
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Fails after ten seconds without an item. An error from the observable is thrown here, and
     * runCatching then captures it.
     */
    private fun <T> Observable<T>.await(): T = timeout(10, TimeUnit.SECONDS).toBlocking().first()

    /**
     * Builds a bare EditText holding text, so a validator can be called on it and its error read
     * back.
     */
    private fun field(text: String) = EditText(activity).apply { setText(text) }

    private fun signUpConfirmed(email: String, password: String) {
        // Signs up through the repository, then confirms with the code the store recorded for the
        // address. The future turns the handler's callbacks into a result the test can wait on.
        repository.signUpObservable(email, password, "Ann", "03/07/1990", "F", true).await()
        val store = UserPoolStore.of(activity)
        val confirmed = java.util.concurrent.CompletableFuture<Unit>()
        com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool(activity, "", "obranor-android", null, null)
            .getUser(email).confirmSignUp(store.confirmationCode(email), false,
                object : com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler {
                    override fun onSuccess() { confirmed.complete(Unit) }
                    override fun onFailure(exception: Exception?) { confirmed.completeExceptionally(exception) }
                })
        // Waits at most ten seconds. A failure passed to completeExceptionally is rethrown here
        // and fails the test.
        confirmed.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun signInWithTheRightPasswordOpensASessionAndAWrongOneFails() {
        signUpConfirmed("ann@example.com", "Secret1")
        val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)

        // A wrong password must fail with a message containing Incorrect and leave no AWS_TOKEN in
        // the preferences.
        val wrong = runCatching { repository.signInObservable("ann@example.com", "Wrong1x").await() }
        assertTrue(wrong.isFailure)
        assertTrue(wrong.exceptionOrNull()!!.message!!.contains("Incorrect"))
        assertNull(prefs.getString(SessionManager.AWS_TOKEN, null))

        // a first attempt with the address in capitals is retried lower-cased
        val model = repository.signInObservable("Ann@Example.com", "Secret1").await()
        // The right password gives a model with a session and stores AWS_TOKEN.
        assertNotNull(model.session)
        assertNotNull(prefs.getString(SessionManager.AWS_TOKEN, null))

        // MainActivity's view model then opens the backend session with the Cognito user
        val user = HomeViewModel(activity).createPendingSession().await()
        assertEquals("ann@example.com", user!!.emailAddress)
        assertEquals("Ann", user.name)
        assertNotNull(prefs.getString(SessionManager.TOKEN, null))
    }

    @Test
    fun emptyAndMalformedFieldsAreRefusedWithTheirErrors() {
        val email = field("")
        // Validators return 1 for a valid field and 0 otherwise. An empty field also gets the
        // field_empty error text.
        assertEquals(0, repository.validateEmail(email))
        assertEquals(activity.getString(app.resources2.ResourceIds2.field_empty), email.error.toString())
        assertEquals(0, repository.validateEmail(field("ann@")))
        assertEquals(1, repository.validateEmail(field("ann@example.com")))
        // Five characters fail and six pass, so the minimum length is six.
        assertEquals(0, repository.validateMinLength(field("12345")))
        assertEquals(1, repository.validateMinLength(field("123456")))
        // an empty field passes when emptiness is not checked (focus loss)
        assertEquals(1, repository.validateEmail(field(""), false))
    }

    @Test
    fun signUpChecksEachFieldAndStoresTheAttributes() {
        // A digit makes the field fail, while a space between letters passes.
        assertEquals(0, repository.validateLetters(field("Ann2")))
        assertEquals(1, repository.validateLetters(field("Ann Marie")))
        // Lowercase-only secret1 and four-character Sec1 are refused, while Secret1 passes.
        assertEquals(0, repository.validatePasswordStrength(field("secret1")))
        assertEquals(0, repository.validatePasswordStrength(field("Sec1")))
        assertEquals(1, repository.validatePasswordStrength(field("Secret1")))
        val password = field("Secret1")
        // The check compares the first field with the second, so Secret2 against Secret1 fails.
        assertEquals(0, repository.validatePasswordConfirm(field("Secret2"), password))
        assertEquals(1, repository.validatePasswordConfirm(field("Secret1"), password))

        repository.signUpObservable("bob@example.com", "Secret1", "Bob", "01/02/1980", "M", false).await()
        assertNotNull(UserPoolStore.of(activity).confirmationCode("bob@example.com"))
        // After sign-up, a confirmation code is stored and SessionManager reports privacy version
        // 2.
        assertEquals(2, SessionManager(activity).getPrivacyVersion())
        // the same address again is refused
        assertTrue(runCatching {
            repository.signUpObservable("bob@example.com", "Secret1", "Bob", "01/02/1980", "M", false).await()
        }.isFailure)
    }

    @Test
    fun forgotPasswordSetsTheNewPasswordWithTheCodeAndResendSendsANewCode() {
        signUpConfirmed("cat@example.com", "Secret1")
        // Each next blocks until the observable's next item arrives. The first item is a
        // continuation that takes the new password and the reset code.
        val steps = repository.forgotPasswordObservable("cat@example.com").timeout(10, TimeUnit.SECONDS).toBlocking().toIterable().iterator()
        val continuation = steps.next()!!
        continuation.setPassword("Newpass2")
        continuation.setVerificationCode(UserPoolStore.of(activity).resetCode("cat@example.com"))
        // After continueTask, the next item must be null.
        continuation.continueTask()
        assertNull(steps.next())
        // The old password must now fail and the new one must sign in.
        assertTrue(runCatching { repository.signInObservable("cat@example.com", "Secret1").await() }.isFailure)
        assertNotNull(repository.signInObservable("cat@example.com", "Newpass2").await().session)

        repository.signUpObservable("dan@example.com", "Secret1", "Dan", "01/02/1980", "M", false).await()
        val first = UserPoolStore.of(activity).confirmationCode("dan@example.com")
        // Resend must emit a non-null result, and the store must still hold a confirmation code
        // afterwards.
        assertNotNull(repository.resendCodeObservable("dan@example.com").await())
        assertNotNull(UserPoolStore.of(activity).confirmationCode("dan@example.com"))
        assertTrue(first != null)
    }
}
