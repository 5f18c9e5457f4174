/*
 * Computes goal values, chart scales and labelled region bands for body-composition and fitness
 * factors from a ScoreData record, the stored user height, a gender code and an age. The init
 * block derives mass bounds once: a lean floor, a minimum total mass, the non-fat mass kept in
 * maxFatMass, a clamped totalMass and limbOffset. Later calls to targetFor, rangeFor, chartPoints
 * and regionBands reuse these bounds. targetFor prefers targets saved in SessionManager for most
 * factors and otherwise steps the current value toward the next reference band. rebalanceFactors
 * keeps total, fat mass, fat percent, lean mass and visceral consistent when one of them is
 * edited. Gender 0 selects the male tables, and any other code selects the female ones.
 */
package app.body.score

import android.content.Context
import app.chart.DialogHelper
import app.data.GrowthChart
import app.resources2.ResourceIds2
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData

/**
 * The age picks the decade row in leanBandValues and buildReferenceValues, and the GrowthChart
 * reference. scoreData is read once in init and later returned by getScoreData.
 */
class BodyTargetCalculator(
    private val context: Context,
    private val gender: Int,
    private val age: Int,
    private val scoreData: ScoreData
) {
    /**
     * Used only when scoreData.totalMass is null. init then clamps whichever value it has between
     * minTotalMass and maxFatMass / (1 - maxFatRatio).
     */
    private var totalMass = 150.0
    private var boneMass = 1.0
    private var tScore = 1.5
    private var height = 1.75
    /**
     * Added to every height-scaled index value to turn it into a whole-body lean mass, so
     * lean-mass ranges, chart points and band estimates stay on the same scale.
     */
    private var limbOffset = 50.0
    /**
     * Despite the name, init fills this with a non-fat mass floor. Totals are derived from it as
     * maxFatMass / (1 - fat fraction).
     */
    private var maxFatMass = 100.0
    private var minTotalMass = 100.0
    private val poundsPerKilogram = 2.204622622
    private val minBmi = 18.5
    /**
     * Holds 99 ascending entries. percentileOf treats index i as the (i + 1)th percentile and
     * reads index 98 as the top.
     */
    private val maleBmiPercentiles = listOf(
        15.278, 15.56, 15.751, 15.978, 16.168, 16.357, 16.465, 16.581,
        16.692, 16.807, 16.924, 17.008, 17.116, 17.183, 17.241, 17.315,
        17.378, 17.428, 17.496, 17.568, 17.638, 17.689, 17.773, 17.83,
        17.891, 17.954, 17.992, 18.046, 18.114, 18.168, 18.224, 18.277,
        18.322, 18.369, 18.411, 18.459, 18.506, 18.558, 18.612, 18.668,
        18.706, 18.769, 18.809, 18.866, 18.902, 18.945, 18.997, 19.059,
        19.107, 19.16, 19.204, 19.254, 19.302, 19.346, 19.386, 19.425,
        19.478, 19.53, 19.579, 19.631, 19.669, 19.722, 19.762, 19.799,
        19.847, 19.894, 19.936, 19.991, 20.039, 20.095, 20.165, 20.213,
        20.267, 20.319, 20.378, 20.434, 20.486, 20.537, 20.599, 20.652,
        20.719, 20.775, 20.834, 20.905, 20.966, 21.044, 21.139, 21.232,
        21.324, 21.428, 21.537, 21.629, 21.74, 21.865, 22.013, 22.285,
        22.522, 22.826, 23.492
    )
    /**
     * Holds 99 ascending entries, used the same way as the male table when gender is not 0.
     */
    private val femaleBmiPercentiles = listOf(
        13.544, 13.776, 13.944, 14.032, 14.123, 14.202, 14.267, 14.327,
        14.393, 14.444, 14.509, 14.561, 14.596, 14.643, 14.688, 14.741,
        14.779, 14.817, 14.867, 14.908, 14.95, 15.003, 15.036, 15.073,
        15.11, 15.138, 15.175, 15.21, 15.25, 15.289, 15.316, 15.356,
        15.394, 15.425, 15.461, 15.493, 15.523, 15.558, 15.589, 15.618,
        15.644, 15.675, 15.703, 15.739, 15.786, 15.819, 15.851, 15.883,
        15.924, 15.962, 15.991, 16.017, 16.046, 16.087, 16.126, 16.164,
        16.195, 16.224, 16.255, 16.287, 16.328, 16.367, 16.405, 16.43,
        16.463, 16.498, 16.536, 16.573, 16.602, 16.633, 16.685, 16.719,
        16.763, 16.809, 16.868, 16.917, 16.958, 17.005, 17.062, 17.113,
        17.161, 17.211, 17.259, 17.321, 17.367, 17.427, 17.477, 17.545,
        17.6, 17.663, 17.733, 17.812, 17.918, 18.049, 18.162, 18.337,
        18.512, 18.68, 19.017
    )
    /**
     * Supplies the user height during init and the saved targets read in targetFor.
     */
    private val sessionManager = SessionManager(context)

    init {
        // Runs before any scoreData field is read below.
        scoreData.initialize()
        totalMass = scoreData.totalMass ?: totalMass
        // This is a height-squared lean index floor: 18 for gender 0 and 14 otherwise.
        val minLean = if (gender == 0) 18 else 14
        val minFatRatio = if (gender == 0) 0.06 else 0.14
        val maxFatRatio = if (gender == 0) 0.25 else 0.31
        boneMass = scoreData.boneMass ?: boneMass
        tScore = scoreData.tscore ?: tScore
        val dexaHeightInches = sessionManager.getUser()?.height ?: 0.0
        height = DialogHelper.toMeters(dexaHeightInches, gender)
        // Example for gender 0 at 1.75 m: 18 × 3.0625 × 2.2046 ≈ 121.5.
        val minLeanMass = minLean * (height * height) * poundsPerKilogram
        val dexaLeanMass = scoreData.leanMass
        // A measured lean mass plus bone replaces the floor only when it is larger.
        val bestMinLeanMass = if (dexaLeanMass != null) maxOf(minLeanMass, dexaLeanMass + boneMass) else minLeanMass
        // This is the total mass at which that lean mass leaves only minFatRatio for fat. For
        // example, 121.5 / 0.94 ≈ 129.3.
        val bestTotalMass = bestMinLeanMass / (1.0 - minFatRatio)
        // This is the weight at a BMI of 18.5, converted with poundsPerKilogram. At 1.75 m: 3.0625
        // × 18.5 × 2.2046 ≈ 124.9.
        val minTotalMass2 = height * height * minBmi * poundsPerKilogram
        // Takes the larger of the lean floor and 94% of the BMI-floor weight. In the example that
        // is max(121.5, 117.4) = 121.5.
        maxFatMass = maxOf(bestMinLeanMass, (1.0 - minFatRatio) * minTotalMass2)
        minTotalMass = maxOf(bestTotalMass, minTotalMass2)
        // The upper bound caps fat at maxFatRatio, and the outer maxOf means the lower bound wins
        // if the two cross. Example: a measured 180 becomes min(180, 121.5 / 0.75 = 162.0), then
        // max(129.3, 162.0) = 162.0.
        totalMass = maxOf(minTotalMass, minOf(totalMass, maxFatMass / (1.0 - maxFatRatio)))
        // This uses the already clamped totalMass for both fallbacks. With no DEXA data it reduces
        // to 0.7 × total − 0.4 × total = 0.3 × total.
        limbOffset = (scoreData.leanMass ?: (totalMass * 0.7)) - (scoreData.dxa?.getLeanLimbs() ?: (totalMass * 0.4))
    }

    /**
     * This is initialized after the init block runs. init must therefore not call clampFatFraction
     * or anything else that uses it.
     */
    private val nativeManager = NativeManager()

    /**
     * first is the mean and second is the deviation for this age and gender. Most lean and ALMI
     * ranges below are built from these two numbers.
     */
    private fun referenceRange(): Pair<Double, Double> {
        return GrowthChart.meanAndDeviation(age, gender)
    }

    /**
     * Returns six ascending index values per gender and age decade. Ages below 30, including 0,
     * use the first row, and ages 70 and above use the last.
     */
    private fun leanBandValues(): List<Double> {
        val isMale = gender == 0
        return when (age) {
            in 0..29 -> if (isMale) listOf(9.0, 9.3, 9.6, 10.8, 11.45, 12.1) else listOf(6.7, 6.9, 7.1, 7.7, 8.0, 8.3)
            in 30..39 -> if (isMale) listOf(8.9, 9.1, 9.3, 9.9, 10.25, 10.6) else listOf(6.6, 6.85, 7.1, 7.7, 8.05, 8.4)
            in 40..49 -> if (isMale) listOf(8.5, 8.75, 9.0, 9.7, 10.1, 10.5) else listOf(6.3, 6.65, 7.0, 7.5, 7.85, 8.2)
            in 50..59 -> if (isMale) listOf(8.4, 8.65, 8.9, 9.4, 9.75, 10.1) else listOf(6.3, 6.55, 6.8, 7.3, 7.65, 8.0)
            in 60..69 -> if (isMale) listOf(8.3, 8.55, 8.8, 9.2, 9.45, 9.7) else listOf(6.3, 6.55, 6.8, 7.3, 7.7, 8.1)
            else -> if (isMale) listOf(7.8, 8.0, 8.2, 8.5, 8.8, 9.1) else listOf(6.1, 6.3, 6.5, 7.0, 7.25, 7.5)
        }
    }

    /**
     * The range runs from one deviation below the lowest band to half a deviation above the
     * highest. For a deviation d at age 25 with gender 0, that gives (9.0 − d, 12.1 + d/2).
     */
    private fun leanMassRange(): Pair<Double, Double> {
        val leanBands = leanBandValues()
        val reference = referenceRange()
        return Pair(leanBands.first() - reference.second, leanBands.last() + reference.second / 2)
    }

    /**
     * A value above 1.0 is read as a percent and divided by 100, while exactly 1.0 stays a
     * fraction of 1.0. The result is then snapped into the gender's target window.
     */
    private fun clampFatFraction(gender: Int, value: Double?): Double {
        var fraction = value ?: (nativeManager.optimalMaximumBodyFatPercent(gender).toDouble() * 100)
        if (fraction > 1.0) {
            fraction /= 100.0
        }
        return if (gender == 0) {
            // Gender 0 keeps a fraction in 0.06 to 0.13 as is. Above 0.22 it drops by 0.08, capped
            // at 0.25, so 28% becomes 0.20 and 40% becomes 0.25. Below 0.06 it becomes 0.06, and
            // 0.13 to 0.22 becomes 0.13, so 18% gives 0.13.
            if ((0.06 <= fraction) && (fraction <= 0.13)) {
                fraction
            } else if (fraction > 0.22) {
                minOf(fraction - 0.08, 0.25)
            } else if (fraction < 0.06) {
                0.06
            } else {
                0.13
            }
        } else if ((0.14 <= fraction) && (fraction <= 0.2)) {
            fraction
        } else if (fraction > 0.25) {
            minOf(fraction - 0.05, 0.31)
        } else if (fraction < 0.14) {
            0.14
        } else {
            0.2
        }
    }

    private fun estimateLeanMass(value: Double? = null): Double {
        val reference = referenceRange()
        // Without a value, the estimate is the index 0.68 deviations above the mean, converted to
        // mass with the same height and limbOffset scaling as the bands.
        val z68 = reference.first + reference.second * 0.68
        val referenceLeanMass = z68 * (height * height) * poundsPerKilogram + limbOffset
        if (value == null) {
            return referenceLeanMass
        }
        // Converts the six band indices into masses on the same scale as rangeFor(LEAN_MASS).
        val weights = leanBandValues().map { it * poundsPerKilogram * (height * height) + limbOffset }
        // Returns the next band above the first band the value falls below.
        for (index in 1..(weights.size - 2)) {
            if (value < weights[index - 1]) {
                return weights[index]
            }
        }
        // The loop checks only the first four band masses and returns only bands 1 to 4. A value
        // at or above the fourth band mass comes back unchanged.
        return value
    }

    private fun restingHeartRateTarget(value: Double?): Double {
        // The bands are in descending order. The first band that the value exceeds by more than 3
        // is returned.
        val bands = if (gender == 0) listOf(65.0, 61.0, 55.0) else listOf(68.0, 63.0, 59.0)
        if (value != null) {
            for (i in 0 until 3) {
                // Example for gender 0: 70 is above 68, so the result is 65. 62 is not above 68 or
                // 64 but is above 58, so the result is 55. 57 falls through to max(57, 50) = 57.
                if (value > bands[i] + 3) {
                    return bands[i]
                }
            }
            return maxOf(value, if (gender == 0) 50.0 else 54.0)
        }
        return bands[2]
    }

    private fun visceralTarget(value: Double?): Double {
        return if (value != null) {
            // Lowers the value by 0.5 and clamps it to 0..1, then snaps it. Below 0.5 gives 0, 0.5
            // up to 1 gives 0.6, and exactly 1 stays 1. So 0.9 gives 0.0, 1.3 gives 0.6, and 2.0
            // gives 1.0.
            val clamped = maxOf(minOf(value - 0.5, 1.0), 0.0)
            if (clamped < 0.5) 0.0 else if (clamped < 1.0) 0.6 else clamped
        } else {
            0.0
        }
    }

    private fun vo2MaxTarget(value: Double?): Double {
        // The four reference values are ascending. Index 0 is never returned as a target.
        val reference = buildReferenceValues(gender == 0, age)
        if (value != null) {
            for (i in 1 until 4) {
                // This returns the first of indices 1 to 3 that lies more than 3 above the value.
                // Example for gender 0 at age 25: 40 gives 45.4, 46 gives 51.1, 49 gives 55.4, and
                // 60 stays 60.
                if (value < reference[i] - 3) {
                    return reference[i]
                }
            }
            return value
        }
        return reference[2]
    }

    private fun totalMassTarget(fat: Double?): Double {
        val fatFraction = clampFatFraction(gender, fat)
        // The non-fat mass floor is scaled up so fat makes up the clamped fraction. The result is
        // then kept between minTotalMass and the current totalMass. Example: 121.5 / 0.87 ≈ 139.7,
        // which lies inside 129.3..162.0.
        val targetMass = maxFatMass / (1 - fatFraction)
        return maxOf(minOf(totalMass, targetMass), minTotalMass)
    }

    // Recomputes the linked body composition values after [fact] changed to [newValue], keeping [factor] fixed.
    fun rebalanceFactors(
        factor: Factor,
        fact: Factor,
        newValue: Double,
        old: HashMap<Factor, Double>
    ): HashMap<Factor, Double> {
        // Copies every entry so untouched factors survive. The caller's map is never modified.
        val new = HashMap<Factor, Double>()
        old.keys.forEach { key ->
            new[key] = old[key] ?: 0.0
        }
        // A factor that is missing from old counts as 0 here.
        val difference = newValue - (old[fact] ?: 0.0)
        new[fact] = newValue
        val lean = old[Factor.LEAN_MASS] ?: 0.0
        val visceral = old[Factor.VISCERAL] ?: 0.0
        // A missing fat percent defaults to 1%, giving a fraction of 0.01 in the divisions below.
        val fatPercent = old[Factor.FAT_PERCENT] ?: 1.0
        val fatPercentage = fatPercent / 100.0
        val essentialFat = if (gender == 0) 0.06 else 0.14
        val total = old[Factor.TOTAL] ?: totalMass
        // This fat-mass floor is the essential-fat share of the old total. It is used when the
        // total shrinks.
        val totalLowerLimit = total * essentialFat
        // Each branch keeps total = fat mass + lean mass + boneMass. The changed factor is fact,
        // and factor is the one held fixed. Any other held factor falls to the else branch.
        when (fact) {
            Factor.VISCERAL -> {
                // A visceral change is added directly to fat mass. For example, 1.0 to 1.5 with
                // fat mass 30 gives 30.5.
                val fatmass = (old[Factor.FAT_MASS] ?: 0.0) + difference
                new[Factor.FAT_MASS] = fatmass
                when (factor) {
                    Factor.FAT_PERCENT -> {
                        // This local total shadows the outer one. With the percent held, 30.5 /
                        // 0.20 gives 152.5.
                        val total = fatmass / fatPercentage
                        new[Factor.TOTAL] = total
                        new[Factor.LEAN_MASS] = total - fatmass - boneMass
                    }
                    Factor.TOTAL -> {
                        new[Factor.FAT_PERCENT] = fatmass / total * 100
                        new[Factor.LEAN_MASS] = total - fatmass - boneMass
                    }
                    else -> {
                        // Lean mass is unchanged here, so the whole change shows up in the total.
                        new[Factor.TOTAL] = total + difference
                        new[Factor.FAT_PERCENT] = fatmass / (total + difference) * 100
                    }
                }
            }
            Factor.TOTAL -> {
                var fatmass = old[Factor.FAT_MASS] ?: 0.0
                when (factor) {
                    Factor.LEAN_MASS -> {
                        // With lean mass held, the whole change in total goes to fat.
                        val fats = fatmass + difference
                        new[Factor.FAT_MASS] = fats
                        new[Factor.FAT_PERCENT] = fats / newValue * 100
                    }
                    Factor.FAT_PERCENT -> {
                        // With the percent held, fat is rescaled. For example, a new total of 160
                        // at 20% gives 32 fat, and lean becomes 160 − 32 − boneMass.
                        fatmass = newValue * fatPercentage
                        new[Factor.FAT_MASS] = fatmass
                        new[Factor.LEAN_MASS] = newValue - fatmass - boneMass
                    }
                    else -> {
                        // Shrinking the total removes fat first, but not below the floor. Example
                        // for gender 0: an old total of 180 cut to 170 with 20 fat gives max(10,
                        // 10.8) = 10.8. Growth, or a held fat mass, leaves fat unchanged and
                        // changes lean.
                        if ((difference < 0.0) && (factor != Factor.FAT_MASS)) {
                            fatmass = maxOf((fatmass + difference), totalLowerLimit)
                        }
                        new[Factor.LEAN_MASS] = newValue - fatmass - boneMass
                        new[Factor.FAT_MASS] = fatmass
                        new[Factor.FAT_PERCENT] = fatmass / newValue * 100
                    }
                }
            }
            Factor.FAT_PERCENT -> {
                val p = newValue / 100.0
                when (factor) {
                    Factor.TOTAL -> {
                        val fa = p * total
                        new[Factor.FAT_MASS] = fa
                        new[Factor.LEAN_MASS] = total - fa - boneMass
                    }
                    Factor.FAT_MASS -> {
                        // With fat mass held, the total is rescaled so the old fat mass is p of
                        // it. For example, 30 at 25% gives 120.
                        val the = old[Factor.FAT_MASS] ?: 0.0
                        val tot = the / p
                        val lea = tot - boneMass - the
                        new[Factor.TOTAL] = tot
                        new[Factor.LEAN_MASS] = lea
                    }
                    else -> {
                        // Lean mass plus bone is kept as the non-fat share. For example, lean 120
                        // and bone 6 at 20% give a total of 157.5 and fat of 31.5.
                        val tot = (lean + boneMass) / (1.0 - p)
                        new[Factor.TOTAL] = tot
                        new[Factor.FAT_MASS] = tot * p
                    }
                }
                if (factor != Factor.VISCERAL) {
                    // Visceral is capped at the new fat mass. When TOTAL was held, the total here
                    // is the copied old one. If the map has no TOTAL entry, the cap is 0.
                    new[Factor.VISCERAL] = minOf(visceral, (new[Factor.TOTAL] ?: 0.0) * p)
                }
            }
            Factor.LEAN_MASS -> {
                when (factor) {
                    Factor.FAT_PERCENT -> {
                        // With the percent held, lean mass plus bone is (1 − p) of the new total.
                        val tot = (newValue + boneMass) / (1 - fatPercentage)
                        new[Factor.TOTAL] = tot
                        new[Factor.FAT_MASS] = tot * fatPercentage
                    }
                    Factor.TOTAL -> {
                        // With the total held, fat takes whatever lean mass and bone leave.
                        val fa = total - newValue - boneMass
                        new[Factor.FAT_MASS] = fa
                        new[Factor.FAT_PERCENT] = fa / total * 100
                    }
                    else -> {
                        // Fat mass is kept, so the total moves by the lean change and the percent
                        // is recomputed.
                        val fats = old[Factor.FAT_MASS] ?: 0.0
                        new[Factor.TOTAL] = total + difference
                        new[Factor.FAT_PERCENT] = fats / (total + difference) * 100
                    }
                }
            }
            Factor.FAT_MASS -> {
                when (factor) {
                    Factor.TOTAL -> {
                        // With the total held, lean mass absorbs the fat change.
                        new[Factor.LEAN_MASS] = total - newValue - boneMass
                        new[Factor.FAT_PERCENT] = newValue / total * 100
                    }
                    Factor.FAT_PERCENT -> {
                        val tot = newValue / fatPercentage
                        new[Factor.TOTAL] = tot
                        new[Factor.LEAN_MASS] = tot - newValue - boneMass
                    }
                    else -> {
                        // The total moves by the fat change. Visceral is capped at the new fat
                        // mass unless it is the held factor.
                        new[Factor.FAT_PERCENT] = newValue / (total + difference) * 100
                        new[Factor.TOTAL] = total + difference
                        if (factor != Factor.VISCERAL) {
                            new[Factor.VISCERAL] = minOf(visceral, newValue)
                        }
                    }
                }
            }
            else -> {
            }
        }
        return new
    }

    fun toZScore(value: Double?): Double? {
        val reference = referenceRange()
        // The z-score uses the same age and gender mean and deviation as every ALMI range here.
        return GrowthChart.zScore(value, reference.first, reference.second)
    }

    /**
     * Mass factors come from the whole-body entry of the data passed in, not from this instance's
     * scoreData. Factors not listed return null.
     */
    fun factorValue(factor: Factor, data: ScoreData): Double? {
        val total = data.dxa?.getBodyData(BodyPart.TOTAL.key)
        return when (factor) {
            Factor.LEAN_MASS -> total?.leanMass
            Factor.VO2MAX -> data.vo2Max
            Factor.FAT_PERCENT -> total?.fatPercent()
            Factor.VISCERAL -> data.visceral
            Factor.RHR -> data.hearthRate
            Factor.ALMI -> data.almi
            Factor.T_SCORE -> data.tscore
            Factor.FAT_MASS -> total?.fatMass
            Factor.FFMI -> data.ffmi
            Factor.TOTAL -> total?.totalMass
            else -> null
        }
    }

    fun getScoreData(): ScoreData {
        return scoreData
    }

    fun relatedFactors(factor: Factor): List<Factor> {
        return when (factor) {
            // Any of the five composition factors returns all five, including itself. These are
            // the factors that rebalanceFactors links.
            Factor.VISCERAL, Factor.LEAN_MASS, Factor.FAT_PERCENT, Factor.TOTAL, Factor.FAT_MASS ->
                listOf(Factor.TOTAL, Factor.FAT_PERCENT, Factor.LEAN_MASS, Factor.FAT_MASS, Factor.VISCERAL)
            else -> emptyList()
        }
    }

    fun percentileOf(value: Double?): Double? {
        if (value != null) {
            // A value at or below the lowest entry maps to 0.5.
            if (value <= (if (gender == 0) maleBmiPercentiles else femaleBmiPercentiles)[0]) {
                return 0.5
            } else if (value >= (if (gender == 0) maleBmiPercentiles else femaleBmiPercentiles)[98]) {
                return 99.5
            }
            // Otherwise this returns one more than the index of the last entry not above the
            // value. For gender 0, 17.0 passes index 10 (16.924) but not index 11 (17.008), so the
            // result is 11.0.
            return ((if (gender == 0) maleBmiPercentiles else femaleBmiPercentiles).mapIndexed { i, v -> Pair(i, v) }
                .lastOrNull { it.second <= value })?.first?.plus(1)?.toDouble() ?: 0.0
        }
        return null
    }

    fun getGender(): Int {
        return gender
    }

    /**
     * Each point pairs a value in factor units (x) with its position (y) as a fraction of the
     * chart width.
     */
    fun chartPoints(type: Factor): List<ChartPoint> {
        return when (type) {
            Factor.FAT_PERCENT -> {
                val mass = if (gender == 0) listOf(5.0, 10.0, 15.0, 20.0, 25.0, 30.0) else listOf(10.0, 15.0, 20.0, 25.0, 30.0, 35.0)
                val range = if (gender == 0) Pair(-1.0, 35.0) else Pair(6.0, 41.0)
                // Positions are measured against the same span as rangeFor. For gender 0, (5 + 1)
                // / 36 ≈ 0.167. Only the first five values are plotted.
                val distributions = mass.map { (it - range.first) / (range.second - range.first) }
                listOf(0, 1, 2, 3, 4).map { ChartPoint(mass[it], distributions[it], type) }
            }
            Factor.VISCERAL -> {
                val visceral = listOf(0.5, 1.0, 1.5, 2.0)
                // Dividing by 2.5 matches the 0..2.5 span of rangeFor(VISCERAL).
                visceral.map { ChartPoint(it, it / 2.5, type) }
            }
            Factor.RHR -> {
                val values = listOf(0, 1, 2, 3)
                val rates = if (gender == 0) listOf(55.0, 60.0, 65.0, 70.0) else listOf(60.0, 65.0, 70.0, 75.0)
                values.map { ChartPoint(rates[it], 0.19230769230769232 * (it + 1), type) }
            }
            Factor.T_SCORE -> {
                val values = listOf(0, 1, 2, 3, 4)
                val diff = listOf(-2.0, -1.0, 0.0, 1.0, 2.0)
                val dist = listOf(0.1, 0.3, 0.5, 0.7, 0.9)
                values.map { ChartPoint(diff[it], dist[it], type) }
            }
            Factor.VO2MAX -> {
                val values = listOf(0, 1, 2, 3)
                val classes = buildReferenceValues(gender == 0, age)
                val start = classes.first() - 5.0
                // Example for gender 0 at age 25: start is 36.7 and the step is (55.4 + 10 − 41.7)
                // / 5 = 4.74. That gives points at 41.44, 46.18, 50.92 and 55.66.
                val diff = (classes.last() + 10.0 - classes.first()) / 5.0
                val av = values.map { start + (it + 1) * diff }
                values.map { ChartPoint(av[it], (it + 1) * 0.2, type) }
            }
            Factor.LEAN_MASS -> {
                val h2 = height * height
                val almi = leanMassRange()
                val almiFirst = almi.first * h2 * poundsPerKilogram + limbOffset
                // The lean-mass span is split into fifths, and the four interior marks sit at 0.2
                // to 0.8.
                val almSecond = (almi.second * h2 * poundsPerKilogram + limbOffset - almiFirst) / 5
                listOf(1, 2, 3, 4).map { ChartPoint(almiFirst + it * almSecond, it * 0.2, type) }
            }
            Factor.ALMI -> {
                val values = listOf(0, 1, 2)
                val reference = referenceRange()
                val mean = reference.first
                // Plots the mean and 1.5 deviations either side at 0.25, 0.5 and 0.75.
                val spread = reference.second * 1.5
                val distributions = listOf(0.25, 0.5, 0.75)
                val means = listOf(mean - spread, mean, mean + spread)
                values.map { ChartPoint(means[it], distributions[it], type) }
            }
            Factor.TOTAL -> {
                val values = listOf(0, 1, 2, 3)
                val range = rangeFor(type)
                val start = range.first()
                // The TOTAL span from rangeFor is divided into fifths.
                val diff = (range.last() - range.first()) / 5.0
                val distributions = listOf(0.2, 0.4, 0.6, 0.8)
                values.map { ChartPoint(start + (it + 1) * diff, distributions[it], type) }
            }
            else -> emptyList()
        }
    }

    fun scoreRatio(target: Double?): Double {
        // The numerator is the reference lean mass for the null input of estimateLeanMass. With no
        // target, the clamped totalMass is the denominator.
        return estimateLeanMass() / (target ?: totalMass)
    }

    /**
     * Returns [low, high] in factor units. achievable only changes ALMI, selecting the lean index
     * range instead of the mean ± 1.4 deviations. Unlisted factors give [0, 1].
     */
    fun rangeFor(type: Factor, achievable: Boolean = false): List<Double> {
        return when (type) {
            Factor.FAT_PERCENT -> if (gender == 0) listOf(-1.0, 35.0) else listOf(6.0, 41.0)
            Factor.VISCERAL -> listOf(0.0, 2.5)
            Factor.RHR -> if (gender == 0) listOf(50.0, 76.0) else listOf(55.0, 83.0)
            Factor.T_SCORE -> listOf(-2.5, 2.5)
            Factor.VO2MAX -> {
                val reference = buildReferenceValues(gender == 0, age)
                listOf(reference.first() - 5.0, reference.last() + 5.0)
            }
            Factor.LEAN_MASS -> {
                val gen = leanMassRange()
                val h = height * height
                val f = gen.first * h * poundsPerKilogram + limbOffset
                val f2 = gen.second * h * poundsPerKilogram + limbOffset
                listOf(f, f2)
            }
            Factor.ALMI -> {
                if (achievable) {
                    val range = leanMassRange()
                    listOf(range.first, range.second)
                } else {
                    val z = referenceRange()
                    val zLower = z.first - z.second * 1.4
                    val zUpper = z.first + z.second * 1.4
                    listOf(zLower, zUpper)
                }
            }
            Factor.TOTAL -> {
                val factors = if (gender == 0) {
                    Pair(1.01, 0.7)
                } else {
                    Pair(0.94, 0.62)
                }
                // This divides the non-fat floor by the gender's factors. For example, 121.5 /
                // 1.01 ≈ 120.3 and 121.5 / 0.7 ≈ 173.6.
                listOf((maxFatMass / factors.first), (maxFatMass / factors.second))
            }
            Factor.FAT_MASS -> if (gender == 0) listOf(0.02, totalMass * 0.35) else listOf(totalMass * 0.06, totalMass * 0.41)
            Factor.FFMI -> if (gender == 0) listOf(14.0, 24.0) else listOf(12.0, 20.0)
            else -> listOf(0.0, 1.0)
        }
    }

    fun getSessionManager(): SessionManager {
        return sessionManager
    }

    /**
     * Each band carries a label resource id from ResourceIds2 and low/high positions as fractions
     * of the matching rangeFor span. Several bands have equal low and high.
     */
    fun regionBands(type: Factor): List<RegionBand> {
        return when (type) {
            Factor.FAT_PERCENT -> {
                val rangeD = rangeFor(type)
                val percentage = if (gender == 0) listOf(5.0, 10.0, 14.0, 17.5, 22.0, 26.0) else listOf(13.0, 17.5, 21.0, 24.5, 28.5, 32.0)
                // For gender 0 on the −1..35 span, 5% maps to 6/36 ≈ 0.167 and 10% maps to 11/36 ≈
                // 0.306.
                val reference = percentage.map { (it - rangeD.first()) / (rangeD.last() - rangeD.first()) }
                listOf(
                    RegionBand(ResourceIds2.essential, 0.0, reference[0]),
                    RegionBand(ResourceIds2.good, reference[1], reference[1]),
                    RegionBand(ResourceIds2.fair, reference[2], reference[3]),
                    RegionBand(ResourceIds2.poor, reference[4], reference[4]),
                    RegionBand(ResourceIds2.atRisk, reference[5], 1.0)
                )
            }
            Factor.VISCERAL -> listOf(
                RegionBand(ResourceIds2.good, 0.0, 0.2), RegionBand(ResourceIds2.poor, 0.32, 0.32),
                RegionBand(ResourceIds2.atRisk, 0.44, 1.0)
            )
            Factor.RHR -> listOf(
                RegionBand(ResourceIds2.excellent, 0.0, 0.19), RegionBand(ResourceIds2.good, 0.31, 0.31),
                RegionBand(ResourceIds2.fair, 0.5, 0.5), RegionBand(ResourceIds2.poor, 0.68, 0.68),
                RegionBand(ResourceIds2.atRisk, 0.775, 1.0)
            )
            Factor.T_SCORE -> listOf(
                RegionBand(ResourceIds2.atRisk, 0.0, 0.3), RegionBand(ResourceIds2.poor, 0.4, 0.4),
                RegionBand(ResourceIds2.good, 0.5, 1.0)
            )
            Factor.VO2MAX -> {
                val reference = buildReferenceValues(gender == 0, age)
                val lower = reference.first() - 5.0
                val upper = reference.last() + 5.0
                val range = upper - lower
                val referenceVal = reference.map { ((it - lower) / range) }
                // Keeps the outer reference values and takes midpoints between neighbours. Example
                // for gender 0 at age 25 on 36.7..60.4: 0.211, 0.289, 0.487, 0.698 and 0.789.
                val fraction = listOf(referenceVal[0], (referenceVal[1] + referenceVal[0]) / 2.0, (referenceVal[2] + referenceVal[1]) / 2.0, (referenceVal[3] + referenceVal[2]) / 2.0, referenceVal[3])
                listOf(
                    RegionBand(ResourceIds2.atRisk, 0.0, fraction[0]),
                    RegionBand(ResourceIds2.poor, fraction[1], fraction[1]),
                    RegionBand(ResourceIds2.fair, fraction[2], fraction[2]),
                    RegionBand(ResourceIds2.good, fraction[3], fraction[3]),
                    RegionBand(ResourceIds2.excellent, fraction[4], 1.0)
                )
            }
            Factor.LEAN_MASS -> {
                val gridC = leanMassRange()
                val values = leanBandValues()
                // This stays in index units, while the charts convert to mass. The conversion is
                // linear, so the fractions come out the same.
                val reference = values.map { v ->
                    (v - gridC.first) / (gridC.second - gridC.first)
                }
                listOf(
                    RegionBand(ResourceIds2.atRisk, 0.0, reference[0]),
                    RegionBand(ResourceIds2.poor, reference[1], reference[1]),
                    RegionBand(ResourceIds2.fair, reference[2], reference[3]),
                    RegionBand(ResourceIds2.good, reference[4], reference[4]),
                    RegionBand(ResourceIds2.excellent, reference[5], 1.0)
                )
            }
            Factor.TOTAL -> {
                val rangeD = rangeFor(type)
                val percentage = if (gender == 0) listOf(0.05, 0.1, 0.14, 0.175, 0.22, 0.26) else listOf(0.13, 0.175, 0.21, 0.245, 0.285, 0.32)
                val mass = percentage.map { maxFatMass / (1.0 - it) }
                // maxFatMass cancels out of these fractions. For gender 0, 5% gives (1/0.95 −
                // 1/1.01) / (1/0.7 − 1/1.01) ≈ 0.143.
                val reference = mass.map { (it - rangeD.first()) / (rangeD.last() - rangeD.first()) }
                listOf(
                    RegionBand(ResourceIds2.essential, 0.0, reference[0]),
                    RegionBand(ResourceIds2.good, reference[1], reference[1]),
                    RegionBand(ResourceIds2.fair, reference[2], reference[3]),
                    RegionBand(ResourceIds2.poor, reference[4], reference[4]),
                    RegionBand(ResourceIds2.atRisk, reference[5], 1.0)
                )
            }
            else -> emptyList()
        }
    }

    fun targetFor(type: Factor, value: Double?): Double? {
        val data = scoreData
        // For every factor except FFMI and ALMI, a saved target wins when present.
        val saved = sessionManager.getTargets()
        return when (type) {
            Factor.FAT_PERCENT -> {
                // The clamp reads percent input, but (value ?: 1.0) × 100 is usually far larger. A
                // value of 28 for gender 0 gives min(20.0, 2800) = 20.0.
                saved?.regionFat ?: minOf(clampFatFraction(gender, value) * 100, (value ?: 1.0) * 100)
            }
            // The T-score target is at least 0, and a missing value gives 0.
            Factor.T_SCORE -> saved?.tScore ?: maxOf(0.0, value ?: -10.0)
            Factor.FFMI -> maxOf(if (gender == 0) 21.0 else 18.0, value ?: -1.0)
            // A null value gives visceralTarget 0, and Double.MAX_VALUE keeps it from being
            // capped.
            Factor.VISCERAL -> saved?.visceral ?: minOf(visceralTarget(value), value ?: Double.MAX_VALUE)
            Factor.ALMI -> {
                val reference = referenceRange()
                val zScore = reference.first + reference.second * 0.68
                // The target is the index 0.68 deviations above the mean, or the value if that is
                // higher.
                maxOf(zScore, value ?: -1.0)
            }
            Factor.FAT_MASS -> {
                // The fraction comes from scoreData.regionFat, not the value passed in. The target
                // is then capped at the current value.
                val fatFraction = clampFatFraction(gender, data.regionFat)
                saved?.fatMass ?: minOf(fatFraction * totalMass, value ?: Double.MAX_VALUE)
            }
            Factor.RHR -> saved?.hearthRate ?: minOf(restingHeartRateTarget(value), value ?: Double.MAX_VALUE)
            Factor.LEAN_MASS -> saved?.leanMass ?: maxOf(estimateLeanMass(value), value ?: -1.0)
            Factor.VO2MAX -> saved?.vo2Max ?: maxOf(vo2MaxTarget(value), value ?: -1.0)
            Factor.TOTAL -> {
                val fatFraction = factorValue(Factor.FAT_PERCENT, data)
                // The measured fat percent goes into clampFatFraction through totalMassTarget, and
                // the result never exceeds the clamped totalMass.
                saved?.totalMass ?: minOf(totalMass, totalMassTarget(fatFraction))
            }
            else -> null
        }
    }

    fun formatValue(value: Double?, unit: String, imperial: Boolean = false, height: Boolean = false): String {
        var number = value ?: 0.0
        // This shadows the parameter. A percent sign is attached directly, and any other unit gets
        // a leading space.
        val unit = if (unit != "%") " $unit" else unit
        return if (value != null) {
            if (imperial) {
                // This applies only when a value is present. A null value shows as "--" plus the
                // unit.
                number = DialogHelper.toMetric(number)
            }
            (if (height) DialogHelper.formatMeasure(number) else DialogHelper.formatValue(number)) + unit
        } else {
            "--$unit"
        }
    }

    /**
     * This is an inner class, so each point holds a reference to its calculator.
     */
    inner class ChartPoint(val x: Double, val y: Double, private val type: Factor)

    /**
     * region is a label resource id. low and high are fractions of the chart span.
     */
    inner class RegionBand(val region: Int, val low: Double, val high: Double)

    companion object {
        // VO2 max reference values by sex and age band.
        private fun buildReferenceValues(male: Boolean, age: Int): List<Double> {
            // Each row has four ascending values. vo2MaxTarget, chartPoints, rangeFor and
            // regionBands read indices 0 and 3 as the ends.
            return when (age) {
                in 0..29 -> if (male) listOf(41.7, 45.4, 51.1, 55.4) else listOf(36.1, 39.5, 43.9, 49.6)
                in 30..39 -> if (male) listOf(40.5, 44.0, 48.3, 54.0) else listOf(34.4, 37.8, 42.4, 47.4)
                in 40..49 -> if (male) listOf(38.5, 42.4, 46.4, 52.5) else listOf(33.0, 36.3, 39.7, 45.3)
                in 50..59 -> if (male) listOf(35.6, 39.2, 43.4, 48.9) else listOf(30.1, 33.0, 36.7, 41.1)
                in 60..69 -> if (male) listOf(32.3, 35.5, 39.5, 45.7) else listOf(27.5, 30.0, 33.0, 37.8)
                else -> if (male) listOf(29.4, 32.3, 36.7, 42.1) else listOf(25.9, 28.1, 30.9, 36.7)
            }
        }

        /**
         * This is the value vo2MaxTarget falls back to for a null value. For gender 0 at age 25 it
         * is 51.1.
         */
        fun middleReferenceValue(male: Boolean, age: Int): Double {
            return buildReferenceValues(male, age)[2]
        }
    }
}
