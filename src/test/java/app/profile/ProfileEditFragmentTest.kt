/*
 * Opens ProfileEditFragment inside ControllerHost under Robolectric against a backend started from
 * a marketplace JSON resource, with a pro session opened before each test. Every test begins with
 * openLoadedEditor, which sets the fragment factory before the activity is built and waits for the
 * loaded title, so edits are made on a filled form. A save starts with a click on the form card.
 * The tests then poll until the activity's result is RESULT_OK and read the profile back through
 * WellnessManager to check what the server holds.
 */
package app.profile

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import app.resources2.ResourceIds
import app.wellness.ControllerHost
import backend.BackendServer
import com.obranor.core.managers.WellnessManager
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.common.views.ImagesInputView
import com.obranor.ui.common.views.InputView
import com.obranor.ui.common.views.UploadView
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
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Paths

/** Pro profile editing (J68): the backend's profile fills the form, an edited bio is saved back. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditFragmentTest {
    private lateinit var backend: BackendServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Paths.get(javaClass.getResource("/wellness/market.json")!!.toURI()))
        openBackendSession(context, "pro@example.org", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round. It asserts
     * nothing itself, so callers assert afterwards and a timeout shows up as a failed check.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /** Opens the editor as its host does and waits until the stored profile (title "Dr") is shown. */
    private fun openLoadedEditor(): ControllerHost {
        // The factory has to be in place before buildActivity, since setup below is where the host
        // is created.
        ControllerHost.next = { ProfileEditFragment() }
        val activity = Robolectric.buildActivity(ControllerHost::class.java).setup().get()
        // A "Dr" title shows the backend profile has reached the form, so the test does not edit
        // an empty form that a later load would overwrite.
        waitFor { activity.findViewById<InputView>(ResourceIds.formInput1).getText() == "Dr" }
        return activity
    }

    @Test
    fun theLoadedProfileIsEditedAndSaved() {
        val activity = openLoadedEditor()
        assertEquals("Dr", activity.findViewById<InputView>(ResourceIds.formInput1).getText())
        // formInput3 holds the years of experience as text; the empty-field test below expects it
        // saved as 0.
        assertEquals("7", activity.findViewById<InputView>(ResourceIds.formInput3).getText())

        activity.findViewById<InputView>(ResourceIds.formInput2).setText("Coach of runners")
        activity.findViewById<android.view.View>(ResourceIds.formCardView).performClick()

        // Each call reads the profile from the server again, so the poll sees the saved value
        // rather than the form's.
        fun savedBio() = WellnessManager(context).getProProfile().toBlocking().first().bio
        waitFor { savedBio() == "Coach of runners" }
        assertEquals("Coach of runners", savedBio())
        waitFor { shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // City was never edited, so it must survive the save unchanged.
        assertEquals("Austin", WellnessManager(context).getProProfile().toBlocking().first().city)
    }

    @Test
    fun anEmptyExperienceFieldStillSaves() {
        val activity = openLoadedEditor()
        activity.findViewById<InputView>(ResourceIds.formInput3).setText("")
        activity.findViewById<android.view.View>(ResourceIds.formCardView).performClick()

        waitFor { shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // An empty experience field is sent as 0 rather than failing the form's check.
        assertEquals(0, WellnessManager(context).getProProfile().toBlocking().first().years_of_experience)
    }

    @Test
    fun aFormThatFailsItsCheckKeepsTheGalleryInOrder() {
        val activity = openLoadedEditor()
        activity.findViewById<InputView>(ResourceIds.formInput2).setText("")
        // An empty bio fails the form's check, so this click does not save.
        activity.findViewById<android.view.View>(ResourceIds.formCardView).performClick()
        // The user picks another gallery image after the empty bio is reported
        val gallery = activity.findViewById<ImagesInputView>(ResourceIds.formImagesInput)
        gallery.addImage(android.net.Uri.parse("content://media/picked.jpg"))
        // The image loaded with the profile stays first, and the newly picked one is appended
        // after it.
        assertEquals(listOf("https://img.example.org/g1.jpg", "content://media/picked.jpg"), gallery.getImages())
    }

    @Test
    fun aSmallPickedFileIsUploadedBeforeTheProfileIsSaved() {
        val activity = openLoadedEditor()
        val file = java.io.File(context.cacheDir, "plan.pdf").apply { writeText("two-week plan") }
        // Clicking the caption starts a pick for result, which the test answers with a file URI
        // and RESULT_OK.
        activity.findViewById<UploadView>(ResourceIds.formUpload2).getBinding().captionText.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(file)))
        activity.findViewById<android.view.View>(ResourceIds.formCardView).performClick()

        waitFor { shadowOf(activity).resultCode == Activity.RESULT_OK }
        val saved = WellnessManager(context).getProProfile().toBlocking().first().zip_url
        // The public address of the uploaded copy, not the picked file's own
        assertTrue(saved, saved!!.endsWith("/sample-marketplace-public-images/plan.pdf"))
    }
}
