/*
 * Drives a total-mass TargetFactorPanel over a calculator built from a DexaModel total entry (190
 * total, 140 lean, 6 bone, fat 0.23) for gender 0 at age 40, and checks each panel step against
 * BodyTargetCalculator's own methods. display() fills a FactorAdapter whose values must equal each
 * related factor's target for its reading. A slider drag and then a row change must each equal
 * rebalanceFactors applied to the values before them, in that order. saveTargets then writes the
 * result through SessionManager, and the reset view clears it.
 */
package app.body.score

import android.app.Activity
import app.chart.DialogHelper
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.DexaModel
import com.obranor.core.models.responses.BodyCompositionModelResponse
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The targets panel: its slider rebalances the related masses and the panel saves and clears the targets. */
@RunWith(RobolectricTestRunner::class)
class TargetFactorPanelTest {
    private lateinit var activity: Activity
    private lateinit var calc: BodyTargetCalculator

    @Before
    fun start() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Saved targets outlive a test and targetFor prefers them over the reading-based target,
        // so they are cleared before each test.
        SessionManager(activity).updateTargets(null)
        val scan = DexaModel()
        // The field is set by reflection with one entry, keyed by BodyPart.TOTAL.key, holding the
        // string values the response model carries.
        DexaModel::class.java.getDeclaredField("bodyComposition").apply { isAccessible = true }
            .set(scan, hashMapOf(BodyPart.TOTAL.key to BodyCompositionModelResponse().apply {
                total_mass = "190"; lean_mass = "140"; bmc = "6"; regionFat = "0.23"; date = "2024-01-10"
            }))
        calc = BodyTargetCalculator(activity, 0, 40, ScoreData().apply { bodyDate = "2024-01-10"; dxa = scan })
    }

    /** What display() computes before any drag: each factor's target for its reading. */
    private fun initialValues(): HashMap<Factor, Double> {
        val values = HashMap<Factor, Double>()
        // A factor with no target becomes 0.0, so this map equals adapter.values only if the panel
        // uses the same default.
        for (f in calc.relatedFactors(Factor.TOTAL)) values[f] = calc.targetFor(f, calc.factorValue(f, calc.getScoreData())) ?: 0.0
        return values
    }

    @Test
    fun dragRebalancesTheRelatedFactorsAndSaveStoresThem() {
        val panel = TargetFactorPanel(activity, Factor.TOTAL, calc)
        panel.display()
        val adapter = panel.binding.listView.adapter as FactorAdapter
        // The rows list the related factors in the order shown, without TOTAL, which the slider
        // holds, although adapter.values also keys TOTAL.
        assertEquals(listOf(Factor.FAT_PERCENT, Factor.LEAN_MASS, Factor.FAT_MASS, Factor.VISCERAL), adapter.items.map { it.factor })
        assertEquals(initialValues(), adapter.values)

        // The user drags the total-mass slider.
        val seekBar = panel.binding.vTargetContent.seekBar
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        // Adding 30 mod 100 always lands in 0..99 and never on the current progress; for example
        // 80 becomes 10.
        val progress = (seekBar.progress + 30) % 100
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = progress
        listener.onStopTrackingTouch(seekBar)

        val range = calc.rangeFor(Factor.TOTAL)
        // For a range from 150 to 250 and progress 10, the total is 150 + 100 × 10 / 100 = 160.
        val total = range.first() + (range.last() - range.first()) * progress / 100.0
        // The rebalance starts from the targets before the drag, so the whole expected map, not
        // only TOTAL, must match the adapter.
        val expected = calc.rebalanceFactors(Factor.TOTAL, Factor.TOTAL, total, initialValues())
        assertEquals(total, adapter.values[Factor.TOTAL]!!, 1e-9)
        assertEquals(expected, adapter.values)
        assertEquals(initialValues()[Factor.VISCERAL]!!, adapter.values[Factor.VISCERAL]!!, 1e-9)
        // The summary under the slider lists the rebalanced masses, not those before the drag.
        val pounds = DialogHelper.getLocalizedString(activity, Factor.LEAN_MASS.unit)
        assertTrue(panel.binding.timeView.text.contains(calc.formatValue(expected[Factor.LEAN_MASS], pounds, true, true)))

        // A related row moves body fat; the total slider follows the rebalanced total.
        adapter.listener!!.onValueChanged(0, Factor.FAT_PERCENT, 15.0)
        val afterFat = calc.rebalanceFactors(Factor.TOTAL, Factor.FAT_PERCENT, 15.0, expected)
        assertEquals(afterFat, adapter.values)
        // The slider position comes back from the new total, clamped to 0..1 and truncated to a
        // whole percent.
        val ratio = ((afterFat[Factor.TOTAL]!! - range.first()) / (range.last() - range.first())).coerceIn(0.0, 1.0)
        assertEquals((ratio * 100).toInt(), seekBar.progress)

        // Body fat is saved as the percent entered. VO2 max is not among the related factors, so
        // it stays null.
        panel.saveTargets()
        val saved = SessionManager(activity).getTargets()!!
        assertEquals(afterFat[Factor.TOTAL]!!, saved.totalMass!!, 1e-9)
        assertEquals(afterFat[Factor.LEAN_MASS]!!, saved.leanMass!!, 1e-9)
        assertEquals(afterFat[Factor.FAT_MASS]!!, saved.fatMass!!, 1e-9)
        assertEquals(15.0, saved.regionFat!!, 1e-9)
        assertEquals(afterFat[Factor.VISCERAL]!!, saved.visceral!!, 1e-9)
        assertNull(saved.vo2Max)

        // Reset clears the body-composition targets.
        panel.binding.noteView.performClick()
        val cleared = SessionManager(activity).getTargets()!!
        assertNull(cleared.totalMass)
        assertNull(cleared.leanMass)
        assertNull(cleared.regionFat)
    }
}
