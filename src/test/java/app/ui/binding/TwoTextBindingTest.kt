/*
 * Inflates the two-text binding into a parent under an AppCompat activity. It checks that the
 * title takes text, that the root is attached as the parent's first child, and that the subtitle
 * id's entry name is subtitle. It also checks that the activity's theme resolves a
 * MaterialComponents attribute.
 */
package app.ui.binding

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TwoTextBindingTest {
    @Test
    fun inflatesItsLayoutUnderTheAppTheme() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = LinearLayout(activity)
        // Passing true attaches the root to the parent at once, which the child check below relies
        // on.
        val binding = TwoTextBinding.inflate(activity.layoutInflater, parent, true)

        binding.title.text = "Weight"
        assertEquals("Weight", binding.title.text.toString())
        assertEquals(binding.root, parent.getChildAt(0))
        assertEquals("subtitle", activity.resources.getResourceEntryName(binding.subtitle.id))
        // the manifest's theme is a MaterialComponents one: its attributes resolve
        val value = TypedValue()
        assertTrue(activity.theme.resolveAttribute(com.google.android.material.R.attr.colorSecondary, value, true))
    }
}
