/*
 * Drives LoginActivity's sign-up, forgot-password, resend-code and deep-link flows through its
 * real views and dialogs. It checks the dialogs shown, what the user pool store records and which
 * activity is started. Before each test, a temporary directory is set as the aws.standin.dir
 * property and a BackendServer is started, with its URL put in ApiClient's base URL property; both
 * properties are cleared afterwards. The store's userpool.json in that directory is read back to
 * check the attributes a sign-up sent. Each dialog step waits through nextDialog, which takes the
 * previous dialog so a later one can be told apart from it.
 */
package com.obranor.ui.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.network.ApiClient
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.UserPoolStore
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.MainActivity
import org.json.JSONObject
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.util.Calendar

/**
 * The sign-in screen's other jobs from LoginActivity: sign up (J2), forgot password (J3), resend
 * the confirmation code (J4) and a VIEW link carried on to the main screen (J16), on the sign-in
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenJobsTest {
    private lateinit var backend: BackendServer
    /**
     * Set as the aws.standin.dir property; attributes reads userpool.json from it.
     */
    private lateinit var awsDir: File
    /**
     * Rebuilt by open in each test. The view helpers all read from it, so calling them before open
     * throws.
     */
    private lateinit var login: LoginActivity

    @Before
    fun start() {
        awsDir = Files.createTempDirectory("aws").toFile()
        System.setProperty("aws.standin.dir", awsDir.path)
        backend = BackendServer.start(0, null)
        // The base URL property is set to the new server's address before any test opens the
        // activity.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
    }

    @After
    fun stop() {
        backend.stop()
        // Clearing both properties keeps one test's server address and directory from leaking into
        // the next.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    private fun open(intent: Intent? = null) {
        // Without an intent, the activity gets Robolectric's default launch intent. With one, the
        // test controls its action and data.
        login = (if (intent == null) Robolectric.buildActivity(LoginActivity::class.java)
        else Robolectric.buildActivity(LoginActivity::class.java, intent)).setup().get()
    }

    private fun settle(until: () -> Boolean) {
        // Polls for up to ten seconds, running queued main-looper tasks between 20 ms sleeps. A
        // timeout returns quietly, and the caller's assertion reports it.
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T : View> view(id: Int): T = login.findViewById(id)

    /** Waits for a dialog newer than [before] and answers it. */
    private fun nextDialog(before: Dialog?): Dialog {
        // The wait ends only on a showing dialog that is not before. The assertion below fails if
        // the wait timed out without a new one.
        settle { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("no new dialog", dialog != null && dialog !== before)
        return dialog
    }

    private fun Dialog.message(): String = findViewById<TextView>(ResourceIds.dialogMessage).text.toString()
    private fun Dialog.title(): String = findViewById<TextView>(ResourceIds.dialogTitle).text.toString()
    private fun Dialog.input(id: Int = ResourceIds.etDialogInput): EditText = findViewById(id)
    /**
     * Dialog buttons default to thirdButton, the one each flow here presses to go on.
     */
    private fun Dialog.press(button: Int = ResourceIds.thirdButton) { findViewById<View>(button).performClick() }

    /**
     * Reads users, then the entry under email, then its attributes from the store's JSON. So email
     * must be in the form the store keys by, which is lower-cased here.
     */
    private fun attributes(email: String): JSONObject =
        JSONObject(File(awsDir, "userpool.json").readText()).getJSONObject("users")
            .getJSONObject(email).getJSONObject("attributes")

    @Test
    fun signUpChecksTheFieldsAndTheTermsAndSendsTheBirthdayFromThePicker() {
        open()
        // Tapping formCard switches the form to sign-up, shown by formLayoutFirst becoming
        // visible.
        view<View>(ResourceIds.formCard).performClick()
        assertEquals(View.VISIBLE, view<View>(ResourceIds.formLayoutFirst).visibility)
        val button = view<View>(ResourceIds.formLabelSecond)

        // An empty sign-up press must mark the birthday field and show no dialog.
        button.performClick()
        assertNotNull("an empty form marks the birthday", view<EditText>(ResourceIds.formInputNotes).error)
        assertNull(ShadowDialog.getLatestDialog())

        // Tapping the birthday field opens a date picker whose latest allowed date falls in the
        // year one year back from now.
        view<EditText>(ResourceIds.formInputNotes).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        assertEquals(yearAgo[Calendar.YEAR], Calendar.getInstance().apply { timeInMillis = picker.datePicker.maxDate }[Calendar.YEAR])
        // Calendar months start at 0, so MARCH with day 7 of 1990 must appear as 03/07/1990, month
        // first.
        picker.updateDate(1990, Calendar.MARCH, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs pending main-thread work before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("03/07/1990", view<EditText>(ResourceIds.formInputNotes).text.toString())

        view<EditText>(ResourceIds.formInputName).setText("Eve")
        view<EditText>(ResourceIds.formInputEmail).setText("Eve@Example.com")
        view<EditText>(ResourceIds.formInputPhone).setText("Secret1")
        view<EditText>(ResourceIds.formInputAddress).setText("Secret1")
        // Selecting tab 1 is what later shows up as gender F in the stored attributes.
        view<ViewGroup>(ResourceIds.formTabs).let { (it as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select() }

        button.performClick()
        // With the terms box unchecked, the press shows the acceptTermsRequired dialog and no
        // confirmation code is stored, so nothing was sent.
        val terms = nextDialog(picker)
        assertEquals(login.getString(ResourceIds2.acceptTermsRequired), terms.message())
        assertNull(UserPoolStore.of(login).confirmationCode("eve@example.com"))
        terms.press()

        // Checking formCheckFirst accepts the terms, so the same press now signs up.
        view<android.widget.CheckBox>(ResourceIds.formCheckFirst).isChecked = true
        button.performClick()
        val done = nextDialog(terms)
        assertEquals(login.getString(ResourceIds2.signUpSuccessMessage), done.message())
        // A stored confirmation code shows the sign-up reached the store. The attributes must
        // carry the picked date and the tab's gender.
        assertNotNull(UserPoolStore.of(login).confirmationCode("eve@example.com"))
        val attrs = attributes("eve@example.com")
        assertEquals("03/07/1990", attrs.getString("birthdate"))
        assertEquals("F", attrs.getString("gender"))
        // After success, the sign-up section is hidden and the button reads the logIn string
        // again.
        assertEquals(View.GONE, view<View>(ResourceIds.formLayoutFirst).visibility)
        assertEquals(login.getString(ResourceIds2.logIn), view<TextView>(ResourceIds.formLabelSecond).text.toString())
    }

    @Test
    fun forgotPasswordAsksForTheCodeAndSetsTheNewPassword() {
        // The account is set up through openBackendSession before the screen opens, so the flow
        // can end with a real sign-in.
        openBackendSession(RuntimeEnvironment.getApplication(), "fay@example.com", "Secret1")
        open()
        // formLabelThird opens the forgot-password dialog, whose input takes the email.
        view<View>(ResourceIds.formLabelThird).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(login.getString(ResourceIds2.forgotPasswordTitle), ask.title())
        ask.input().setText("fay@example.com")
        ask.press()

        val code = nextDialog(ask)
        assertEquals(login.getString(ResourceIds2.resetPasswordTitle), code.title())
        // Pressing with a new password but an empty code field must be refused with
        // invalidCodeOrPassword, while the code dialog stays in use for the next try.
        code.input(ResourceIds.etNewPassword).setText("Newpass2")
        code.press()
        val refused = nextDialog(code)
        assertEquals(login.getString(ResourceIds2.invalidCodeOrPassword), refused.message())

        // The reset code is read from the store and typed into the same dialog.
        code.input(ResourceIds.etVerificationCode).setText(UserPoolStore.of(login).resetCode("fay@example.com"))
        code.press()
        val done = nextDialog(refused)
        // Success is shown with the forgotPasswordErrorMessage string, and the store then holds no
        // reset code for the account.
        assertEquals(login.getString(ResourceIds2.forgotPasswordErrorMessage), done.message())
        assertNull(UserPoolStore.of(login).resetCode("fay@example.com"))

        view<EditText>(ResourceIds.formInputEmail).setText("fay@example.com")
        view<EditText>(ResourceIds.formInputPhone).setText("Newpass2")
        view<View>(ResourceIds.formLabelSecond).performClick()
        // Signing in with the new password must finish the screen and start MainActivity.
        settle { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun resendCodeSendsANewCodeAndAnUnknownUserIsAnError() {
        open()
        // The resend control is the first child of formLayoutThird.
        val resend = (view<ViewGroup>(ResourceIds.formLayoutThird)).getChildAt(0)
        resend.performClick()
        val unknown = ShadowDialog.getLatestDialog()
        assertEquals(login.getString(ResourceIds2.resendCodeTitle), unknown.title())
        unknown.input().setText("nobody@example.com")
        // An address with no account gets a dialog titled with the error string.
        unknown.press()
        val error = nextDialog(unknown)
        assertEquals(login.getString(ResourceIds2.error), error.title())

        // The account is created through the repository directly, blocking until sign-up
        // completes, so a first confirmation code exists to compare against.
        cognito.auth.CognitoAuthRepository(login).signUpObservable("gus@example.com", "Secret1", "Gus", "01/02/1980", "M", false)
            .toBlocking().first()
        val first = UserPoolStore.of(login).confirmationCode("gus@example.com")
        resend.performClick()
        // The resend dialog this click opens is awaited with the error dialog as the previous one.
        val ask = nextDialog(error)
        ask.input().setText("gus@example.com")
        ask.press()
        val sent = nextDialog(ask)
        // The sent message must show the address as g***@example.com, and the stored code must
        // differ from the first one.
        assertEquals(login.getString(ResourceIds2.codeSentMessage, "g***@example.com"), sent.message())
        assertTrue(first != UserPoolStore.of(login).confirmationCode("gus@example.com"))
    }

    @Test
    fun aViewLinkIsCarriedToTheMainScreen() {
        openBackendSession(RuntimeEnvironment.getApplication(), "hal@example.com", "Secret1")
        // The launch intent is a VIEW action carrying a URI as its data.
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/fit-ai?code=abc123")))
        view<EditText>(ResourceIds.formInputEmail).setText("hal@example.com")
        view<EditText>(ResourceIds.formInputPhone).setText("Secret1")
        view<View>(ResourceIds.formLabelSecond).performClick()
        settle { login.isFinishing }
        val main = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // MainActivity must receive the full URI string under EXTRA_DEEP_LINK_MODEL.
        assertEquals("https://example.com/fit-ai?code=abc123", main.getStringExtra("EXTRA_DEEP_LINK_MODEL"))
    }
}
