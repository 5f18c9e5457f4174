/*
 * Robolectric tests that drive MainActivity and the screens it starts as a signed-in user would.
 * They run against a local backend filled from backend/userdata.json and a user pool kept as
 * userpool.json in a temporary folder made for each test. signedIn creates and signs in the user
 * through CognitoAuthRepository, the same path sign-in takes. Most tests then build MainActivity,
 * wait until the drawer's account row shows the user's name, and tap drawer rows, menu items,
 * dialog buttons and views by resource id. Results are read back from the pool file, shared
 * preferences, the backend's HTTP API and the shadow's queue of started activities.
 */
package com.obranor.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.content.pm.PackageManager
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.HealthConnectStandIn
import androidx.recyclerview.widget.RecyclerView
import app.challenge.ChallengeFragment
import app.network.ApiClient
import app.resources2.StringResources
import app.auth.CognitoUserManager
import app.home.HomeViewModel as MainViewModel
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import cognito.auth.CognitoAuthRepository
import com.amazonaws.mobileconnectors.cognitoidentityprovider.UserPoolStore
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.bluelinelabs.conductor.Conductor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obranor.core.managers.SessionManager
import com.obranor.ui.auth.LoginActivity
import com.obranor.ui.common.PDFActivity
import com.obranor.ui.common.ProActivity
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.profile.ProfileActivity
import home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import resources.R
import zendesk.support.requestlist.RequestListActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The main screen's jobs from MainActivity as sign-in leaves it: start-up (J6), the bottom bar
 * (J8), the profile and account deletion (J10, J11), sharing (J12), support (J13), the external
 * report (J14), Health Connect (J15), deep links (J16), and the rating (J18), on the sign-in and backend stand-ins with the user's scans of backend/userdata.json.
 */
@RunWith(RobolectricTestRunner::class)
// one sandbox for every test: the native library binds to one class loader
@Config(shadows = [ShellJobsTest.ShadowPdfRendererView::class], instrumentedPackages = ["com.rajat.pdfviewer"])
class MainScreenJobsTest {
    private lateinit var backend: BackendServer
    /**
     * Kept as a field because attributes and the account deletion test read userpool.json from
     * this folder directly.
     */
    private lateinit var awsDir: File
    /**
     * A getter, so each access returns the application of the sandbox the current test runs in.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        awsDir = Files.createTempDirectory("aws").toFile()
        System.setProperty("aws.standin.dir", awsDir.path)
        // The relative path resolves against the working directory, so the tests expect to run
        // from the module root.
        backend = BackendServer.start(0, Paths.get("src/test/resources/backend/userdata.json"))
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
        // Only the Health Connect test sets this property. Clearing it here keeps it from reaching
        // later tests in the same JVM.
        System.clearProperty(DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY)
    }

    /** Signs up (name Ann, born 05/07/1990), confirms and signs in as LoginActivity leaves it. */
    private fun signedIn(email: String = "ann@example.com") {
        // The repository is given an activity built just for it, so sign-up and sign-in run as
        // they would from a screen.
        val repository = CognitoAuthRepository(Robolectric.buildActivity(Activity::class.java).setup().get())
        // toBlocking().first() waits for the sign-up to emit once and rethrows its error. The
        // values after the password are the profile values that the later tests look for.
        repository.signUpObservable(email, "Secret1", "Ann", "05/07/1990", "F", false).toBlocking().first()
        val confirmed = CompletableFuture<Unit>()
        // Confirmation goes straight to the pool with the code its store kept for this address at
        // sign-up.
        CognitoUserManager(app).getUserPool()!!.getUser(email)
            .confirmSignUp(UserPoolStore.of(app).confirmationCode(email), false, object : GenericHandler {
                override fun onSuccess() { confirmed.complete(Unit) }
                override fun onFailure(exception: Exception?) { confirmed.completeExceptionally(exception) }
            })
        confirmed.get(10, TimeUnit.SECONDS)
        // Sign-in runs only after confirmation has completed, because Cognito refuses to sign in
        // an unconfirmed user.
        repository.signInObservable(email, "Secret1").toBlocking().first()
    }

    /**
     * Unlike the shared settle, this one stops quietly at the deadline without failing. Each
     * caller asserts on the state afterwards, so a timeout shows up as that assertion failing.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun main(intent: Intent? = null): MainActivity =
        (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)).setup().get()

    /**
     * The list is measured and laid out at 1000 by 3000 pixels on every call. Only rows that fit
     * in that height get view holders, and rowText needs one.
     */
    private fun rows(main: Activity): RecyclerView = main.findViewById<RecyclerView>(ResourceIds.drawerNavigationView).apply {
        measure(0, 0); layout(0, 0, 1000, 3000)
    }

    private fun rowText(main: Activity, row: Int): String {
        val item = rows(main).findViewHolderForAdapterPosition(row)!!.itemView
        // Walks the row's view tree depth-first and collects the text of every TextView in layout
        // order. Rows are matched on all of their texts joined by spaces.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        return texts(item).joinToString(" ")
    }

    /** The drawer row whose title starts with [title] (rows come and go with the user's flags). */
    private fun row(main: Activity, title: String): Int =
        (0 until rows(main).adapter!!.itemCount).first { rowText(main, it).startsWith(title) }

    private fun tap(main: Activity, title: String) {
        // row throws NoSuchElementException when no row starts with the title, so a missing row
        // fails the test here.
        rows(main).findViewHolderForAdapterPosition(row(main, title))!!.itemView.performClick()
    }

    /**
     * The account row's full text. loaded polls it until the user's name appears.
     */
    private fun account(main: Activity) = rowText(main, row(main, "Account"))

    /** The user is loaded once the drawer's account row carries the user's name. */
    private fun loaded(main: MainActivity, name: String = "Ann") = settle { account(main).contains(name) }

    private fun <T : Activity> started(from: Activity, type: Class<T>): Intent {
        // nextStartedActivity takes the intent off the queue, so each call consumes one launch.
        // Only the component's class name is compared.
        val next = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started", next)
        assertEquals(type.name, next.component!!.className)
        return next
    }

    private fun nextDialog(before: Dialog?): Dialog {
        // Waits until the latest dialog is showing and is not the one the caller passed, so with
        // null any showing dialog counts. The assertion after the wait fails when the deadline ran
        // out.
        settle { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("no new dialog", dialog != null && dialog !== before)
        return dialog
    }

    private fun Dialog.message(): String = findViewById<TextView>(ResourceIds.dialogMessage).text.toString()
    /**
     * Presses the third button unless another button id is given.
     */
    private fun Dialog.press(button: Int = ResourceIds.thirdButton) { findViewById<View>(button).performClick() }

    /**
     * The preferences file named after the package, where the tests read SessionManager's keys.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Reads the attributes stored for the address straight from the pool's JSON file.
     * getJSONObject throws if the user or its attributes are not there.
     */
    private fun attributes(email: String): JSONObject =
        JSONObject(File(awsDir, "userpool.json").readText()).getJSONObject("users")
            .getJSONObject(email).getJSONObject("attributes")

    @Test
    fun startUpLoadsTheUserAndShowsHomeAndTheChartPanel() {
        signedIn()
        val main = main()
        loaded(main)
        assertTrue("the drawer names the user", account(main).contains("Ann"))
        // Attaching to the same container returns the router the activity already set up there, so
        // its backstack shows the screen start-up opened.
        val home = Conductor.attachRouter(main, main.findViewById(ResourceIds.drawerFragmentContainer), null)
        assertTrue(home.backstack.first().controller() is HomeFragment)
        // the backend session was opened from the sign-in, and the user's scans reached the store
        assertNotNull(prefs(main).getString(SessionManager.TOKEN, null))
        // The scans are stored in the background, so storage is polled before the count of three
        // DXA dates from the file is checked.
        settle { com.obranor.core.managers.UserDataManager(main).getDexaData().isNotEmpty() }
        assertEquals(3, com.obranor.core.managers.UserDataManager(main).getDexaData().size)
    }

    @Test
    fun aNewUserWithNoScansYetIsLoadedAndOpensTheProfile() {
        // The backend is restarted with no data before sign-in, so the account exists but has no
        // scans.
        backend.stop()
        backend = BackendServer.start(0, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        signedIn()
        val main = main()
        loaded(main)
        assertTrue("the drawer names the user", account(main).contains("Ann"))
        tap(main, "Profile")
        // The profile must be started for a result; an ordinary start would not be in this queue.
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun theFirstTapOnChallengesOpensItAndHomeGoesBack() {
        signedIn()
        val main = main()
        val router = Conductor.attachRouter(main, main.findViewById(ResourceIds.drawerFragmentContainer), null)
        val bar = main.findViewById<BottomNavigationView>(ResourceIds.drawerVgBottom)
        // Bottom-bar items are clicked by id. Running the looper lets the router's change finish
        // before the backstack is read.
        bar.findViewById<View>(R.id.nav_challenges).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.backstack.last().controller() is ChallengeFragment)
        bar.findViewById<View>(R.id.nav_home).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Going home returns to a single screen on the backstack instead of stacking another one.
        assertEquals(1, router.backstackSize)
    }

    @Test
    fun profileChangesReachThePoolAndTheNewNameTheDrawer() {
        signedIn()
        val main = main()
        loaded(main)
        tap(main, "Profile")
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(ProfileActivity::class.java.name, request.intent.component!!.className)
        // The profile is built from the exact intent MainActivity sent, with the extras that
        // intent carries.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, request.intent).setup().get()
        val name = profile.findViewById<EditText>(ResourceIds.u2)
        assertEquals("Ann", name.text.toString())

        name.setText("Ivy")
        // The Done action saves the name and shows a dialog whose default button is pressed. The
        // pool file is then polled for the new value.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        nextDialog(null).press()
        settle { attributes("ann@example.com").optString("name") == "Ivy" }
        assertEquals("Ivy", attributes("ann@example.com").getString("name"))

        profile.findViewById<View>(ResourceIds.ie).performClick() // male
        settle { attributes("ann@example.com").optString("gender") == "M" }
        assertEquals("M", attributes("ann@example.com").getString("gender"))

        profile.findViewById<View>(ResourceIds.nd).performClick() // imperial
        // getUnit turns true once the imperial choice has been stored.
        settle { SessionManager.getUnit(profile) }
        assertTrue(SessionManager.getUnit(profile))

        // This view opens a date picker. Confirming a date brings up a second dialog, so
        // nextDialog is given the picker to skip it. The pool stores the date as month/day/year
        // with two-digit month and day.
        profile.findViewById<View>(ResourceIds.M).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1991, Calendar.JUNE, 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        nextDialog(picker).press()
        settle { attributes("ann@example.com").optString("birthdate") == "06/02/1991" }
        assertEquals("06/02/1991", attributes("ann@example.com").getString("birthdate"))

        // Back finishes the profile with RESULT_OK. The result is passed to MainActivity by hand,
        // since activities built separately here do not deliver results to each other.
        profile.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        // On receiving the result, MainActivity reloads the user, and the drawer then shows the
        // new name.
        shadowOf(main).receiveResult(request.intent, shadowOf(profile).resultCode, shadowOf(profile).resultIntent)
        loaded(main, "Ivy")
        assertTrue(account(main).contains("Ivy"))
    }

    @Test
    fun deletingTheAccountNeedsTheWordAndLogsOut() {
        signedIn()
        val main = main()
        loaded(main)
        tap(main, "Profile")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
            .setup().get()
        // This view opens the confirmation sheet, a DialogFragment that is the last fragment in
        // the profile's fragment manager.
        profile.findViewById<View>(ResourceIds.Nl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun confirmWith(word: String) {
            val sheet = profile.supportFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
            sheet.requireView().findViewById<EditText>(ResourceIds.inputField).setText(word)
            sheet.requireView().findViewById<View>(ResourceIds.submitButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The word in lowercase is refused. An info dialog comes up, and the pool still holds the
        // user.
        confirmWith("delete")
        val again = nextDialog(null)
        assertEquals(profile.getString(StringResources.optionsInfoMessage), again.message())
        assertNotNull(JSONObject(File(awsDir, "userpool.json").readText()).getJSONObject("users").optJSONObject("ann@example.com"))
        again.press()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the uppercase word removes the user from the pool and clears the session token
        // before the logout message shows.
        confirmWith("DELETE")
        val loggedOut = nextDialog(again)
        assertEquals(profile.getString(StringResources.logoutMessage), loggedOut.message())
        assertNull(JSONObject(File(awsDir, "userpool.json").readText()).getJSONObject("users").optJSONObject("ann@example.com"))
        assertNull(prefs(profile).getString(SessionManager.TOKEN, null))
        loggedOut.press()
        // Pressing the logout dialog's button starts LoginActivity from the profile.
        started(profile, LoginActivity::class.java)
    }

    @Test
    fun sharingSendsThePickedSourcesAndNothingPickedIsAMessage() {
        signedIn()
        val main = main()
        loaded(main)
        tap(main, "Settings")
        // The Settings row opens the source picker as a dialog. Three of its boxes are visible for
        // this user's data.
        var picker = ShadowDialog.getLatestDialog()
        val boxes = picker.findViewById<ViewGroup>(ResourceIds.cardItemLayout)
        assertEquals(3, (0 until boxes.childCount).count { boxes.getChildAt(it).visibility == View.VISIBLE })
        // Sending with nothing ticked shows a message dialog instead of starting a share.
        picker.findViewById<View>(ResourceIds.cardItemCard).performClick()
        assertEquals(main.getString(R.string.no_selection_message), nextDialog(picker).message())

        tap(main, "Settings")
        picker = ShadowDialog.getLatestDialog()
        val box = picker.findViewById<ViewGroup>(ResourceIds.cardItemLayout)
        (0 until box.childCount).map { box.getChildAt(it) as CheckBox }.first { it.tag.toString() == "2" }.isChecked = true
        picker.findViewById<View>(ResourceIds.cardItemCard).performClick()
        // The share is wrapped in a chooser, so the sent intent is read from the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("VO2 max: 38.5", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun supportAsksForPrivacyConsentFirstThenOpensTheRequests() {
        signedIn()
        val main = main()
        loaded(main)
        // The privacy version is stored before the support tap, which then shows the consent
        // dialog first.
        prefs(main).edit().putInt(SessionManager.PRIVACY_VERSION, 1).commit()
        shadowOf(main).clickMenuItem(R.id.action_support)
        val consent = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.privacy_consent_message), consent.message())
        // The first button opens the privacy policy in PDFActivity without answering. On the next
        // support tap the dialog shows again, and its third button goes on to the request list.
        consent.press(ResourceIds.firstButton)
        assertEquals("privacyPolicy.pdf", started(main, PDFActivity::class.java).getStringExtra("pdf_source"))
        shadowOf(main).clickMenuItem(R.id.action_support)
        nextDialog(consent).press()
        started(main, RequestListActivity::class.java)

        // the answer is kept: no consent is asked again
        tap(main, "Help")
        started(main, RequestListActivity::class.java)
    }

    @Test
    fun theExternalReportOpensTheNewestPdfAndNothingWithoutOne() {
        signedIn()
        val main = main()
        // With no PDF in ScanVault yet, the row starts nothing.
        tap(main, "External report")
        assertNull(shadowOf(main).nextStartedActivity)
        val dir = File(main.filesDir, "ScanVault").apply { mkdirs() }
        // Modification times decide which file is newest, not names or creation order: new.pdf at
        // 2_000 ms beats old.pdf at 1_000 ms.
        File(dir, "old.pdf").apply { writeText("%PDF-1.4"); setLastModified(1_000) }
        val newest = File(dir, "new.pdf").apply { writeText("%PDF-1.4"); setLastModified(2_000) }
        tap(main, "External report")
        val viewer = started(main, PDFActivity::class.java)
        assertEquals(newest.path, viewer.getStringExtra("pdf_source"))
        assertTrue(viewer.getBooleanExtra("is_external", false))
        // shared through the FileProvider, as the other reports
        val pdf = Robolectric.buildActivity(PDFActivity::class.java, viewer).setup().get()
        shadowOf(pdf).clickMenuItem(ResourceIds.action_share)
        val share = shadowOf(pdf).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared URI is the FileProvider URI built from the file's name under the scans path.
        assertEquals("content://com.obranor.files/scans/new.pdf", share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString())
    }

    @Test
    fun healthConnectPermissionsAskedAfterTheFirstLoadUploadTheGrantedDays() {
        // Set before sign-in and before the activity is built. stop clears it again.
        System.setProperty(DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY, "true")
        val zone = ZoneId.systemDefault()
        // The offset is taken for the record's own instant, so the zone's daylight-saving rules
        // for that day apply. Both records last ten minutes, with one heart-rate sample of 90 a
        // minute in.
        val t0 = LocalDateTime.now().minusDays(2).plusHours(1).atZone(zone).toInstant()
        val off = zone.rules.getOffset(t0)
        HealthConnectStandIn.client = FakeHealthConnectClient().apply {
            runBlocking { insertRecords(listOf(StepsRecord(t0, off, t0.plusSeconds(600), off, 1200, Metadata.manualEntry()),
                HeartRateRecord(t0, off, t0.plusSeconds(600), off, listOf(HeartRateRecord.Sample(t0.plusSeconds(60), 90)), Metadata.manualEntry()))) }
        }
        signedIn()
        val main = main()
        // The permission request is started for a result after the first load, so the test polls
        // for it.
        settle { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult
        val asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The request must name at least every permission that HomeViewModel lists.
        assertTrue(asked.toSet().containsAll(MainViewModel(main).getRequestedClassNames()))
        // The user grants steps and heart rate on the provider's screen.
        val granted = arrayOf(HealthPermission.getReadPermission(StepsRecord::class), HealthPermission.getReadPermission(HeartRateRecord::class))
        (HealthConnectStandIn.client.permissionController as FakePermissionController).grantPermissions(granted.toSet())
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, granted).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(2)))
        settle { lifestyle(main) != null }
        // The first upload's lifestyleDays holds one day under its own key. Its mean heart rate is
        // the single sample of 90, and its first activity carries the 1200 steps.
        val day = JSONArray(lifestyle(main)).getJSONObject(0).getJSONObject("lifestyleDays").let { it.getJSONObject(it.keys().next()) }
        assertEquals(90.0, day.getDouble("meanHR"), 0.0)
        assertEquals(1200.0, day.getJSONArray("activities").getJSONObject(0).getDouble("quantity"), 0.0)
    }

    /** The lifestyle uploads the backend holds for the signed-in user, or null before any. */
    private fun lifestyle(main: Context): String? = (URL(backend.url() + "lifestyle").openConnection() as HttpURLConnection).run {
        // The request carries the token saved in preferences. Any status other than 200 counts as
        // no upload yet, so settle keeps waiting.
        setRequestProperty("Authorization", "Bearer " + prefs(main).getString(SessionManager.TOKEN, null))
        if (responseCode == 200) inputStream.bufferedReader().use { it.readText() } else null
    }

    @Test
    fun aLinkFromSignInOpensItsScreenOnceTheSessionIsReady() {
        signedIn()
        // The link arrives as an extra on the launch intent. Its screen starts only after the
        // session is ready, so the test waits for a start.
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("EXTRA_DEEP_LINK_MODEL", "https://example.com/gyms-and-trainers")).setup()
        val main = screen.get()
        settle { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(ResourceIds2.joinProsMenu, started(main, WrapperActivity::class.java).getIntExtra("menu_view", 0))

        // newIntent delivers the same link to the running activity, which starts the screen again
        // without a new wait.
        screen.newIntent(Intent(app, MainActivity::class.java)
            .putExtra("EXTRA_DEEP_LINK_MODEL", "https://example.com/gyms-and-trainers"))
        assertEquals(ResourceIds2.joinProsMenu, started(main, WrapperActivity::class.java).getIntExtra("menu_view", 0))
    }

    @Test
    fun theRatingSurveyOnBackLeadsToTheStoreAndMarksTheAppRated() {
        signedIn()
        val main = main()
        // Back on the main screen starts the survey activity for a result. A RESULT_OK answer then
        // brings up the rate dialog.
        main.onBackPressedDispatcher.onBackPressed()
        val survey = shadowOf(main).nextStartedActivityForResult
        assertEquals(ProActivity::class.java.name, survey.intent.component!!.className)
        shadowOf(main).receiveResult(survey.intent, Activity.RESULT_OK, null)
        val rate = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.rate_app_message), rate.message())
        rate.press()
        // Pressing the rate dialog's default button opens the store listing by market URI and
        // stores the flag that getRate reads.
        assertEquals("market://details?id=com.obranor", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(SessionManager(main).getRate())
    }
}
