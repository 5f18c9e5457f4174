package app.body.score

import android.content.Context
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.TargetGoalData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The body targets a man of 25 without a scan gets, the bands drawn under them, and the rebalancing the targets panel runs. */
@RunWith(RobolectricTestRunner::class)
class BodyTargetCalculatorTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun calculator(gender: Int = 0, age: Int = 25) =
        BodyTargetCalculator(context, gender, age, ScoreData().apply { bodyDate = "2024-01-10" })

    @Test
    fun targetsFollowTheReadingAndSavedTargetsWin() {
        val calc = calculator()
        // Resting heart rate: the first band the rate exceeds by more than 3 beats.
        assertEquals(65.0, calc.targetFor(Factor.RHR, 70.0)!!, 1e-9)
        assertEquals(61.0, calc.targetFor(Factor.RHR, 66.0)!!, 1e-9)
        assertEquals(52.0, calc.targetFor(Factor.RHR, 52.0)!!, 1e-9)
        // Visceral fat snaps to 0, 0.6 or the reading less half a kilo.
        assertEquals(0.0, calc.targetFor(Factor.VISCERAL, 0.8)!!, 1e-9)
        assertEquals(0.6, calc.targetFor(Factor.VISCERAL, 1.2)!!, 1e-9)
        // Body fat: a man at 30 % is aimed at 22 %, one at 10 % keeps it.
        assertEquals(22.0, calc.targetFor(Factor.FAT_PERCENT, 0.30)!!, 1e-9)
        assertEquals(10.0, calc.targetFor(Factor.FAT_PERCENT, 0.10)!!, 1e-9)
        // VO2 max: the next reference band the reading trails by more than 3.
        assertTrue(calc.targetFor(Factor.VO2MAX, 40.0)!! > 40.0)
        assertEquals(60.0, calc.targetFor(Factor.VO2MAX, 60.0)!!, 1e-9)
        // ALMI: 0.68 of a deviation above the mean of the age and sex, or the reading when higher.
        assertEquals(10.2 + 1.2 * 0.68, calc.targetFor(Factor.ALMI, 8.0)!!, 1e-9)
        assertEquals(12.0, calc.targetFor(Factor.ALMI, 12.0)!!, 1e-9)

        SessionManager(context).updateTargets(TargetGoalData().apply { hearthRate = 58.0; visceral = 0.3 })
        assertEquals(58.0, calc.targetFor(Factor.RHR, 70.0)!!, 1e-9)
        assertEquals(0.3, calc.targetFor(Factor.VISCERAL, 1.2)!!, 1e-9)
        SessionManager(context).updateTargets(null)
        assertEquals(65.0, calc.targetFor(Factor.RHR, 70.0)!!, 1e-9)
    }

    @Test
    fun bandsLieInOrderAcrossTheScale() {
        val calc = calculator()
        for (factor in listOf(Factor.FAT_PERCENT, Factor.VISCERAL, Factor.RHR, Factor.T_SCORE, Factor.VO2MAX, Factor.LEAN_MASS, Factor.TOTAL)) {
            val bands = calc.regionBands(factor)
            assertTrue("$factor has bands", bands.isNotEmpty() && bands.size <= 5)
            assertEquals("$factor starts at 0", 0.0, bands.first().low, 1e-9)
            assertEquals("$factor ends at 1", 1.0, bands.last().high, 1e-9)
            bands.zipWithNext().forEach { (a, b) -> assertTrue("$factor in order", a.high <= b.low + 1e-9) }
        }
        // A woman's body-fat bands sit at other percentages than a man's.
        assertTrue(calculator(gender = 1).regionBands(Factor.FAT_PERCENT)[0].high != calc.regionBands(Factor.FAT_PERCENT)[0].high)
        assertEquals(0.0, calc.toZScore(10.2)!!, 1e-9)
        assertEquals(-1.0, calc.toZScore(9.0)!!, 1e-9)
    }

    @Test
    fun rebalancingKeepsTheMassesInStep() {
        val calc = calculator()
        val old = hashMapOf(Factor.TOTAL to 180.0, Factor.FAT_PERCENT to 20.0, Factor.LEAN_MASS to 143.0,
            Factor.FAT_MASS to 36.0, Factor.VISCERAL to 1.0)
        // Lowering body fat to 15 % holds lean plus bone (bone 1 without a scan).
        val fat = calc.rebalanceFactors(Factor.LEAN_MASS, Factor.FAT_PERCENT, 15.0, old)
        assertEquals(144.0 / 0.85, fat[Factor.TOTAL]!!, 1e-9)
        assertEquals(144.0 / 0.85 * 0.15, fat[Factor.FAT_MASS]!!, 1e-9)
        assertEquals(143.0, fat[Factor.LEAN_MASS]!!, 1e-9)
        // Losing 10 of total comes out of fat first.
        val total = calc.rebalanceFactors(Factor.VISCERAL, Factor.TOTAL, 170.0, old)
        assertEquals(26.0, total[Factor.FAT_MASS]!!, 1e-9)
        assertEquals(170.0 - 26.0 - 1.0, total[Factor.LEAN_MASS]!!, 1e-9)
        assertEquals(26.0 / 170.0 * 100, total[Factor.FAT_PERCENT]!!, 1e-9)
        // ...but never below essential fat (6 % of the old total for a man).
        val deep = calc.rebalanceFactors(Factor.VISCERAL, Factor.TOTAL, 150.0, old)
        assertEquals(180.0 * 0.06, deep[Factor.FAT_MASS]!!, 1e-9)
        // A visceral change moves fat mass and total by the same amount.
        val visceral = calc.rebalanceFactors(Factor.LEAN_MASS, Factor.VISCERAL, 2.0, old)
        assertEquals(37.0, visceral[Factor.FAT_MASS]!!, 1e-9)
        assertEquals(181.0, visceral[Factor.TOTAL]!!, 1e-9)
        assertEquals(old.keys, calc.relatedFactors(Factor.TOTAL).toSet())
    }
}
