/*
 * Tests the custom dialog builder through dialogs shown on an AppCompat activity, reading each
 * shown view by resource id from the latest dialog. It covers the confirm dialog's labels and its
 * confirm and cancel buttons. It also covers a builder-made dialog whose handler receives no
 * dialog and which stays open, and a message dialog whose dismiss button calls its listener.
 */
package app.ui.components

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomDialogBuilderTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Always reads from the latest dialog, so once a second dialog is shown it looks there.
     */
    private fun shownView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    @Test
    fun confirmDialogRunsTheHandlerOnConfirmAndOnlyClosesOnCancel() {
        val calls = mutableListOf<DialogInterface?>()
        CustomDialogBuilder.showDialog(activity, "Delete the result?", "Delete") { dialog, _ -> calls.add(dialog) }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Delete", (shownView(ResourceIds.dialogTitle) as TextView).text.toString())
        assertEquals("Delete the result?", (shownView(ResourceIds.dialogMessage) as TextView).text.toString())
        // In the confirm dialog, confirm sits on the third button and cancel on the secondary one.
        assertEquals("Confirm", (shownView(ResourceIds.thirdButtonText) as TextView).text.toString())
        assertEquals("Cancel", (shownView(ResourceIds.secondaryButton) as TextView).text.toString())
        // the unused button takes no space
        assertEquals(View.GONE, shownView(ResourceIds.firstButton).visibility)

        // Confirm calls the handler exactly once, passing the shown dialog itself, and closes it.
        shownView(ResourceIds.thirdButton).performClick()
        assertEquals(1, calls.size)
        assertSame(dialog, calls[0])
        assertFalse(dialog.isShowing)

        CustomDialogBuilder.showDialog(activity, "Delete the result?", "Delete") { d, _ -> calls.add(d) }
        val second = ShadowDialog.getLatestDialog()
        // Cancel closes the second dialog without calling the handler, so the count stays at 1.
        shownView(ResourceIds.secondaryButton).performClick()
        assertEquals(1, calls.size)
        assertFalse(second.isShowing)
    }

    @Test
    fun secondButtonGetsNoDialogAndTheDialogCanStayOpen() {
        var received: DialogInterface? = null
        var clicks = 0
        // No title is set, so the title view is hidden. The label given to setSecondButton appears
        // on the first button.
        val dialog = CustomDialogBuilder(activity)
            .setMessage("Keep editing?")
            .setSecondButton("Keep") { d, _ -> received = d; clicks++ }
            .setDismissOnButtonClick(false)
            .create()
        dialog.show()
        assertEquals(View.GONE, shownView(ResourceIds.dialogTitle).visibility)
        assertEquals("Keep", (shownView(ResourceIds.firstButtonText) as TextView).text.toString())

        // The handler runs but receives null for the dialog. Because dismissing on click is turned
        // off, the dialog stays showing.
        shownView(ResourceIds.firstButton).performClick()
        assertEquals(1, clicks)
        assertNull(received)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun messageDialogCallsItsListenerFromTheDismissButton() {
        var called = false
        // The message dialog gets the title "Message" and a "Dismiss" third button, which runs the
        // listener and closes the dialog.
        CustomDialogBuilder.showMessageDialog(activity, "Saved") { called = true }
        assertEquals("Message", (shownView(ResourceIds.dialogTitle) as TextView).text.toString())
        assertEquals("Dismiss", (shownView(ResourceIds.thirdButtonText) as TextView).text.toString())
        shownView(ResourceIds.thirdButton).performClick()
        assertTrue(called)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
