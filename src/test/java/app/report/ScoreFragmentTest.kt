/*
 * Drives the score screen through a Conductor router on a bare activity, fed by two stored scans.
 * After each step the main looper is drained so that posted work runs. Views are found by resource
 * id, and the filter checkboxes by their tags. The test checks the default chart title and the
 * optimal tab's previous and next icons. It also checks that the time tab's filter dialog keeps
 * only the two most recently ticked metrics and charts them once applied.
 */
package app.report

import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resources2.ResourceIds
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.google.gson.Gson
import com.obranor.core.database.ObjectStorage
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.DexaModel
import com.obranor.core.models.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ScoreFragmentTest {

    /**
     * Only the total region is given here, with visceral fat fixed at 1.1.
     */
    private fun scan(date: String, fat: String, lean: String, total: String): DexaModel {
        fun region(f: String, l: String, t: String) =
            """{"region_p_fat":"$f","lean_mass":"$l","bmc":"6.0","total_mass":"$t","date":"$date"}"""
        return Gson().fromJson("""{"bodyComposition":{"total":${region(fat, lean, total)}},""" +
            """"visceralFat":{"estimated_visceral_adipose_tissue":"1.1","date":"$date"}}""", DexaModel::class.java)
    }

    // The time tab starts on body fat against lean mass; in the filter dialog the two most recently
    // ticked boxes become the chart's pair.
    @Test
    fun filterDialogChartsTheTwoLastTickedMetrics() {
        val context = RuntimeEnvironment.getApplication()
        SessionManager(context).saveUser(UserModel("score@example.com").apply { name = "Score User"; height = 175.0 })
        // Storage is filled before the screen is attached to the router.
        ObjectStorage(context).saveDexaModels(hashMapOf(
            "2024-01-10" to scan("2024-01-10", "0.28", "120.0", "175.0"),
            "2024-03-10" to scan("2024-03-10", "0.25", "124.0", "172.0")))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // setRoot puts the screen's view into the container, which is why its first child is read
        // below.
        Conductor.attachRouter(activity, container, null).setRoot(RouterTransaction.with(ScoreFragment()))
        shadowOf(Looper.getMainLooper()).idle()

        val section = container.getChildAt(0).findViewById<android.view.View>(ResourceIds.sectionBinding)
        val title = section.findViewById<TextView>(ResourceIds.title)
        assertEquals("Body fat and Lean mass", title.text.toString())
        // The Optimal tab's previous and next show ‹ and ›
        val optimal = container.getChildAt(0).findViewById<android.view.View>(ResourceIds.vOptimal)
        // The icons are compared by the resource id each drawable was created from, as recorded by
        // Robolectric's drawable shadow.
        assertEquals(listOf(resources.R.drawable.placeholder_previous, resources.R.drawable.placeholder_next),
            listOf(ResourceIds.imageSeven, ResourceIds.imageSix).map { shadowOf(optimal.findViewById<ImageView>(it).drawable).createdFromResId })

        // Clicking the time tab's text view opens the filter dialog. Idling lets the dialog show
        // before the latest alert dialog is read.
        container.getChildAt(0).findViewById<android.view.View>(ResourceIds.vTime).findViewById<TextView>(ResourceIds.textView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val root = shadowOf(dialog).view
        // Checkbox tags are metric ids. Body fat "2" and lean mass "4" start ticked, matching the
        // default pair.
        assertTrue(root.findViewWithTag<CheckBox>("2").isChecked)
        assertTrue(root.findViewWithTag<CheckBox>("4").isChecked)
        // Ticking "6" and then "5" pushes out the oldest ticks. After "6", box "2" is unticked;
        // after "5", the pair is 6 and 5.
        root.findViewWithTag<CheckBox>("6").performClick()
        root.findViewWithTag<CheckBox>("5").performClick()
        assertEquals(false, root.findViewWithTag<CheckBox>("2").isChecked)
        // The card applies the choice, and the title then names the two new metrics, visceral fat
        // and bone mass.
        root.findViewById<android.view.View>(ResourceIds.card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Visceral fat and Bone mass", title.text.toString())
    }
}
