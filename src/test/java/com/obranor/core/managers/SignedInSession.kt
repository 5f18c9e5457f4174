/*
 * Helpers for Robolectric tests that start the local sign-in folder and backend server, create and
 * sign in a user, run the main looper until a condition holds, and find and tap rows of the main
 * screen's drawer. openBackendSession goes through up to three Cognito calls in order: sign-up,
 * confirmation and opening the session. Each callback completes a CompletableFuture that the test
 * thread waits on for at most ten seconds. The resulting session is handed to SessionManager. The
 * tests call startStandIns before openBackendSession and stopStandIns after each test, so every
 * test gets fresh system properties and an empty pool folder. openFromDrawer combines settle and
 * drawerRow to wait for a row before clicking it.
 */
package com.obranor.core.managers

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import com.obranor.ui.MainActivity
import com.obranor.ui.common.WrapperActivity
import org.robolectric.Robolectric
import app.network.ApiClient
import backend.BackendServer
import app.auth.CognitoUserManager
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
import java.nio.file.Files
import java.nio.file.Path
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Signs up (unless [signUp] is false, for a user signed up before), confirms and signs in on the
 * sign-in stand-in, then (unless [login] is false) opens the backend session as the app does, so the
 * managers' calls carry a session token.
 */
fun openBackendSession(context: Context, email: String, password: String, user: UserModel = UserModel(email), signUp: Boolean = true, login: Boolean = true): SessionManager {
    // The same SessionManager receives the tokens, runs the login and is returned, so the caller
    // holds the manager whose state the helper set up.
    val session = SessionManager(context)
    // The !! makes a missing user pool fail here with a NullPointerException rather than at the
    // first Cognito call.
    val pool = CognitoUserManager(context).getUserPool()!!
    if (signUp) {
        // The handler completes the future, so get blocks until the callback fires. A failure
        // comes back out of get as an ExecutionException, and a callback that never fires ends in
        // a TimeoutException after ten seconds.
        val signedUp = CompletableFuture<Unit>()
        pool.signUpInBackground(email, password, null, null, object : SignUpHandler {
            override fun onSuccess(user: CognitoUser?, result: SignUpResult?) { signedUp.complete(Unit) }
            override fun onFailure(exception: Exception?) { signedUp.completeExceptionally(exception) }
        })
        signedUp.get(10, TimeUnit.SECONDS)
        val confirmed = CompletableFuture<Unit>()
        // The code comes from the pool's store for this address, so it can only be read after the
        // sign-up future has completed. The false is the SDK's forced-alias-creation flag.
        pool.getUser(email).confirmSignUp(UserPoolStore.of(context).confirmationCode(email), false, object : GenericHandler {
            override fun onSuccess() { confirmed.complete(Unit) }
            override fun onFailure(exception: Exception?) { confirmed.completeExceptionally(exception) }
        })
        confirmed.get(10, TimeUnit.SECONDS)
    }
    // With signUp false, this step expects the address to be signed up and confirmed already in
    // the current pool folder.
    val opened = CompletableFuture<CognitoUserSession>()
    pool.getUser(email).getSessionInBackground(object : AuthenticationHandler {
        override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) { opened.complete(userSession) }
        // The SDK asks for credentials here. The details pair the user id it passes with the given
        // password, and continueTask resumes the flow toward onSuccess or onFailure.
        override fun getAuthenticationDetails(continuation: AuthenticationContinuation?, userId: String?) {
            continuation!!.setAuthenticationDetails(AuthenticationDetails(userId, password, null))
            continuation.continueTask()
        }
        // MFA codes and custom challenges get no answer. A flow that asked for either would leave
        // the future open until the ten-second timeout.
        override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {}
        override fun authenticationChallenge(continuation: ChallengeContinuation?) {}
        override fun onFailure(exception: Exception?) { opened.completeExceptionally(exception) }
    })
    // The tokens are saved only after get returns a session. A rejected password rethrows from
    // get, so nothing is stored for it.
    session.saveAWSTokenData(opened.get(10, TimeUnit.SECONDS))
    // blockingGet waits for login's single result and rethrows its error, so the helper returns
    // only once the backend login has finished.
    if (login) session.login(user).blockingGet()
    return session
}

/** Starts the sign-in stand-in's folder and the backend stand-in (with [data]) and points the app at it. */
fun startStandIns(data: Path?): BackendServer {
    // Each call creates a new temporary folder, which gives each test an empty pool, so the same
    // address can be signed up again in the next test.
    System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
    // Port 0 lets the system pick a free port. A null data path starts the backend with no user
    // data, which the tests use for a user without scans.
    val backend = BackendServer.start(0, data)
    // The URL is read back from the server after start, because only then is the chosen port
    // known.
    System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
    return backend
}

fun stopStandIns(backend: BackendServer) {
    // The server is stopped and both properties are removed, so a later test in the same JVM
    // cannot reach the old URL or the old pool folder.
    backend.stop()
    System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    System.clearProperty("aws.standin.dir")
}

/** Runs the main looper until [until] holds; fails naming [what] after ten seconds. */
fun settle(what: String, until: () -> Boolean) {
    // The condition is checked before the deadline on each pass, so a condition that is already
    // true returns at once without running the looper. Each pass runs the main looper's due tasks,
    // then sleeps 20 ms so background threads can post their results.
    val end = System.currentTimeMillis() + 10_000
    while (!until()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The row of [main]'s drawer titled [title], or null while the drawer does not show it. */
fun drawerRow(main: MainActivity, title: Int): View? = main.findViewById<RecyclerView>(ResourceIds.drawerNavigationView)
    .run { measure(0, 0); layout(0, 0, 1000, 5000); (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView } }
    .firstOrNull { it.findViewById<TextView>(ResourceIds.titleText)?.text?.toString() == main.getString(title) }

/** Starts MainActivity, taps the drawer row titled [title] once it shows and opens the screen host it starts. */
fun openFromDrawer(title: Int): WrapperActivity {
    // setup takes the activity through create, start and resume, so the drawer list exists before
    // the wait begins.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Rows may appear only after the activity's background work. drawerRow measures and lays the
    // list out at 1000 by 5000 pixels on every call, so each row has a view holder when the wait
    // checks again.
    settle("the drawer row ${main.getString(title)}") { drawerRow(main, title) != null }
    // settle yields only a boolean, so the row is looked up once more before the click.
    drawerRow(main, title)!!.performClick()
    // nextStartedActivity takes the click's intent off the shadow's queue. The WrapperActivity is
    // built from that intent, as the system would start it.
    return Robolectric.buildActivity(WrapperActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
}
