/*
 * Drives the app's shell screens under Robolectric against the server that startStandIns returns.
 * Each test builds a real activity, acts on its views, and checks which activity it starts next
 * and with what extras. Two helpers are shared: settle pumps the main looper until a condition
 * holds, and started pops and checks the next started intent. Three tests call openBackendSession
 * before building their activity. The PDF test swaps in a shadow that records the file the PDF
 * view was given.
 */
package com.obranor.ui

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.resources2.R
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.auth.LoginActivity
import com.obranor.ui.common.PDFActivity
import com.obranor.ui.common.WrapperActivity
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
import com.rajat.pdfviewer.PdfRendererView
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The shell's jobs from the start: sign-in (J1), the drawer (J7, J9, J5), the screen host (J87)
 * and the PDF viewer (J82), each through the activities the app starts, on the sign-in and
 * backend stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    /**
     * Assigned in start and handed back to stopStandIns in stop, so each test gets its own server.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so each read goes to the current test's application instance rather than a value
     * captured once.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(null)
    }

    @After
    fun stop() = stopStandIns(backend)

    /** Lets the stand-ins' background answers reach the main thread. */
    private fun settle(until: () -> Boolean) {
        // Polls for at most ten seconds. On a timeout it returns without failing, so the assertion
        // that follows is what reports the miss.
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            // Running the main looper's queued tasks lets results posted from background threads
            // arrive, and the short sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Pops the next intent recorded by the shadow of from, so a second call checks the start after
     * it. Fails if nothing was started or if the component class is not type.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): Intent {
        val next = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started", next)
        assertEquals(type.name, next.component!!.className)
        return next
    }

    @Test
    fun signInOpensTheMainScreenAndEmptyOrWrongEntriesDoNot() {
        // The account is prepared before the screen exists. The button then runs three cases in
        // turn: an empty form, a wrong password and the right one.
        openBackendSession(app, "ann@example.com", "Secret1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val email = login.findViewById<EditText>(ResourceIds.formInputEmail)
        val password = login.findViewById<EditText>(ResourceIds.formInputPhone)
        // The password field and the sign-in button are found under formInputPhone and
        // formLabelSecond.
        val button = login.findViewById<View>(ResourceIds.formLabelSecond)

        // With both fields empty, the email field gets the field_empty error and no activity is
        // started.
        button.performClick()
        assertEquals(login.getString(ResourceIds2.field_empty), email.error.toString())
        assertNull(shadowOf(login).nextStartedActivity)

        email.setText("ann@example.com")
        password.setText("Wrong12")
        button.performClick()
        // The failure comes from a background answer, so the test waits for a dialog before
        // checking that still nothing was started.
        settle { ShadowDialog.getLatestDialog() != null }
        assertNotNull("the failure is shown", ShadowDialog.getLatestDialog())
        assertNull(shadowOf(login).nextStartedActivity)

        password.setText("Secret1")
        button.performClick()
        // Success finishes the sign-in activity, which is the signal to wait on before checking
        // that MainActivity was started.
        settle { login.isFinishing }
        started(login, MainActivity::class.java)
    }

    @Test
    fun drawerRowsDoWhatTheirNamesSay() {
        openBackendSession(app, "ann@example.com", "Secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = main.findViewById<RecyclerView>(ResourceIds.drawerNavigationView)
        fun tap(row: Int) {
            // Measuring and laying out the list at a fixed size creates the row view holders.
            // Without this layout pass, findViewHolderForAdapterPosition returns null and the !!
            // throws.
            rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
            rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
        // Rows are adapter positions, so rows 2, 9 and 10 must stay the results, privacy policy
        // and log-out entries. Each tap lays out the list again first.
        tap(2) // results
        // The results row opens the host with menu_view carrying the string id menu_lab_results as
        // its key.
        assertEquals(ResourceIds2.menu_lab_results,
            started(main, WrapperActivity::class.java).getIntExtra("menu_view", 0))
        tap(9) // privacy policy
        assertEquals("privacyPolicy.pdf", started(main, PDFActivity::class.java).getStringExtra("pdf_source"))
        tap(10) // log out
        started(main, LoginActivity::class.java)
        assertTrue(main.isFinishing)
        // Log-out must finish MainActivity, start LoginActivity and clear the session token from
        // the preferences file named after the package.
        assertNull(main.getSharedPreferences(main.packageName, Context.MODE_PRIVATE).getString(SessionManager.TOKEN, null))
    }

    @Test
    fun theHostShowsTheScreenOfItsKeyAndBackLeavesAnUnknownOne() {
        openBackendSession(app, "ann@example.com", "Secret1")
        // The host picks its screen from the menu_view extra. With menu_score, the title must
        // equal that string upper-cased.
        val intent = Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_score)
        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        assertEquals(app.getString(ResourceIds2.menu_score).uppercase(), host.supportActionBar!!.title)
        // The screen is added into the container with id drawer_header_frame, and a child count
        // above zero shows that one was inflated.
        val screen = host.findViewById<android.view.ViewGroup>(ResourceIds.drawer_header_frame)
        assertTrue(screen.childCount > 0)
        // The toolbar is on top, the screen fills the rest, no loading view covers it.
        val toolbar = host.findViewById<View>(ResourceIds.toolbar)
        // Index 1 of getLocationInWindow's result is the view's top edge in window coordinates.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // Checks that the screen has height and starts at or below the toolbar's bottom edge, so
        // the two do not overlap.
        assertTrue(screen.height > 0 && top(screen) >= top(toolbar) + toolbar.height)
        assertEquals(View.GONE, host.findViewById<View>(ResourceIds.drawer_loading_view).visibility)

        // The string id logIn is not a screen key, so this host shows no screen, yet a back press
        // must still finish it.
        val unknown = Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.logIn)
        val empty = Robolectric.buildActivity(WrapperActivity::class.java, unknown).setup().get()
        empty.onBackPressedDispatcher.onBackPressed()
        assertTrue(empty.isFinishing)
    }

    /** PdfRenderer needs a real file descriptor, which Robolectric can't hand it: the view records its file. */
    @Implements(PdfRendererView::class)
    class ShadowPdfRendererView : org.robolectric.shadows.ShadowViewGroup() {
        /**
         * Replaces the view's initWithFile so no renderer is opened, and keeps the file it was
         * handed for the test to inspect.
         */
        @Implementation
        fun initWithFile(file: File) { shown = file }
        /**
         * Held in a companion object, so the value is static and outlives a single test. Only the
         * PDF test reads it.
         */
        companion object { var shown: File? = null }
    }

    @Test
    @Config(shadows = [ShadowPdfRendererView::class], instrumentedPackages = ["com.rajat.pdfviewer"])
    fun thePdfViewerOpensAnAssetAndSharesItThroughTheFileProvider() {
        // The viewer gets a title string id and an asset name. instrumentedPackages makes
        // Robolectric instrument the library's package so the shadow can apply.
        val intent = Intent(app, PDFActivity::class.java)
            .putExtra("title_resource", R.string.privacy_policy)
            .putExtra("pdf_source", "privacyPolicy.pdf")
        val viewer = Robolectric.buildActivity(PDFActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.privacy_policy), viewer.supportActionBar!!.title)
        // The recorded file must be non-empty, showing that the asset's content reached the file
        // given to the view.
        assertTrue(ShadowPdfRendererView.shown!!.length() > 0)
        // Clicking the share item starts a chooser whose EXTRA_INTENT holds the actual share
        // intent.
        shadowOf(viewer).clickMenuItem(ResourceIds.action_share)
        val chooser = shadowOf(viewer).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The stream URI must come from the provider with authority com.obranor.files, so the file
        // is shared through a content URI.
        assertEquals("com.obranor.files", uri.authority)
    }
}
