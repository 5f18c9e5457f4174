package app.data

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Turns risks and measurements into 0-100 scores for the score pipeline: the cardiometabolic
 * score from the T2D and CAD risks, the fitness score from VO2 max against the reference for the
 * user's age and sex, and the R360 score that joins them with the body score.
 */
object GrowthChart {

    /** The score functions, read as GrowthChart.companion. */
    val companion: Scores
        get() = Scores

    /**
     * How far the patient's risk stays below the curve's mean, as a 0-100 score: 100 at no risk,
     * 50 at the mean, 0 at twice the mean or above. Null without a patient value or with a
     * curve mean that is not positive.
     */
    fun getMeanDeficit(curve: Double, patient: Double?): Double? {
        patient ?: return null
        if (curve <= 0.0) return null
        return (100.0 * (1.0 - patient / (2.0 * curve))).coerceIn(0.0, 100.0)
    }

    /**
     * VO2 max (ml/kg/min) as a 0-100 score against the reference bands of the age and sex
     * (gender 0 is male): each band edge is 20 points higher than the last, from 20 at the first
     * edge to 80 at the last; below the first edge the score falls in proportion to 0, above the
     * last it rises by the last band's width to 100.
     */
    fun getTransformedScore(vo2Avg: Double?, age: Int, gender: Int): Double? {
        val vo2 = vo2Avg ?: return null
        if (vo2 < 0.0) return null
        val edges = vo2References(gender == 0, age)
        val score = when {
            vo2 <= edges[0] -> 20.0 * vo2 / edges[0]
            vo2 >= edges.last() -> {
                val width = edges.last() - edges[edges.size - 2]
                80.0 + 20.0 * (vo2 - edges.last()) / width
            }
            else -> {
                val band = (1 until edges.size).first { vo2 < edges[it] }
                20.0 * band + 20.0 * (vo2 - edges[band - 1]) / (edges[band] - edges[band - 1])
            }
        }
        return score.coerceIn(0.0, 100.0)
    }

    /**
     * The three scores drawn on axes 120 degrees apart enclose a triangle; this is the score whose
     * equilateral triangle has the same area, so three equal scores give that score and a weak
     * axis pulls the result down. Null when any score is missing.
     */
    fun getAngle(decline: Double?, body: Double?, vo2Norm: Double?): Double? {
        val a = max(decline ?: return null, 0.0)
        val b = max(body ?: return null, 0.0)
        val c = max(vo2Norm ?: return null, 0.0)
        return sqrt((a * b + b * c + c * a) / 3.0)
    }

    /** VO2 max band edges (ml/kg/min) by sex and age band; ages outside 0..69 take the last row. */
    private fun vo2References(male: Boolean, age: Int): DoubleArray = when (age) {
        in 0..29 -> if (male) doubleArrayOf(41.7, 45.4, 51.1, 55.4) else doubleArrayOf(36.1, 39.5, 43.9, 49.6)
        in 30..39 -> if (male) doubleArrayOf(40.5, 44.0, 48.3, 54.0) else doubleArrayOf(34.4, 37.8, 42.4, 47.4)
        in 40..49 -> if (male) doubleArrayOf(38.5, 42.4, 46.4, 52.5) else doubleArrayOf(33.0, 36.3, 39.7, 45.3)
        in 50..59 -> if (male) doubleArrayOf(35.6, 39.2, 43.4, 48.9) else doubleArrayOf(30.1, 33.0, 36.7, 41.1)
        in 60..69 -> if (male) doubleArrayOf(32.3, 35.5, 39.5, 45.7) else doubleArrayOf(27.5, 30.0, 33.0, 37.8)
        else -> if (male) doubleArrayOf(29.4, 32.3, 36.7, 42.1) else doubleArrayOf(25.9, 28.1, 30.9, 36.7)
    }

    /**
     * The percent (0-100) of a normal distribution with this mean and deviation that lies below
     * v. Null without a value, a mean or a positive deviation.
     */
    fun getCumulativePercent(v: Double?, mean: Double?, sd: Double?): Double? {
        val z = zScore(v, mean ?: return null, sd ?: return null) ?: return null
        return 100.0 * normalCdf(z)
    }

    /**
     * The ALMI values at the 10th, 25th, 75th and 90th percentiles for the age and sex:
     * mean + z * sd with z = -1.282, -0.674, 0.674, 1.282.
     */
    fun getPercentileCutoffs(age: Int, gender: Int): List<Double> {
        val (mean, sd) = meanAndDeviation(age, gender)
        return listOf(-1.282, -0.674, 0.674, 1.282).map { mean + it * sd }
    }

    /**
     * The percentile (0-100) of a muscle-to-bone ratio (lean mass over bone mineral content) at
     * this age: a normal reference whose mean falls by 0.4 per decade after 30 from 20.0, sd 2.5.
     */
    fun getPercentileRank(age: Double, v: Double): Int {
        val decades = max(0.0, (age - 30.0) / 10.0)
        val mean = 20.0 - 0.4 * decades
        return (100.0 * normalCdf((v - mean) / 2.5)).toInt().coerceIn(0, 100)
    }

    /** The standard normal CDF through the Abramowitz-Stegun erf approximation (7.1.26). */
    private fun normalCdf(z: Double): Double {
        val x = abs(z) / sqrt(2.0)
        val t = 1.0 / (1.0 + 0.3275911 * x)
        val y = 1.0 - (((((1.061405429 * t - 1.453152027) * t) + 1.421413741) * t - 0.284496736) * t + 0.254829592) * t * exp(-x * x)
        return if (z >= 0) 0.5 * (1.0 + y) else 0.5 * (1.0 - y)
    }

    object Scores {
        /**
         * The cardiometabolic score from the CAD and T2D risks (percent): the mean of the risks
         * given, r, scores 100 * sqrt(1 - r / 100), clamped to 0-100. Null without either risk.
         */
        fun cmsScore(cad: Double?, t2d: Double?): Double? {
            val risks = listOfNotNull(cad, t2d)
            if (risks.isEmpty()) return null
            val risk = risks.average().coerceIn(0.0, 100.0)
            return (100.0 * sqrt(1.0 - risk / 100.0)).coerceIn(0.0, 100.0)
        }

        /** VO2 max as a 0-100 score for the age and sex (gender 0 is male). */
        fun fitnessScore(vo2: Double?, age: Int, gender: Int): Double? =
            getTransformedScore(vo2, age, gender)

        /** The R360 score: the cardiometabolic, body and fitness scores joined as in getAngle. */
        fun r360Score(cms: Double?, body: Double?, fitness: Double?): Double? =
            getAngle(cms, body, fitness)
    }
    /**
     * The lean-mass index (ALMI, kg/m²) mean and standard deviation of the age and sex (gender 0
     * is male), by decade of age: the middle of the decade's fair lean band (BodyTargetCalculator) and
     * that band's width; ages outside 0..69 take the last row.
     */
    fun meanAndDeviation(age: Int, gender: Int): Pair<Double, Double> {
        val male = gender == 0
        return when (age) {
            in 0..29 -> if (male) Pair(10.2, 1.2) else Pair(7.4, 0.6)
            in 30..39 -> if (male) Pair(9.6, 0.6) else Pair(7.4, 0.6)
            in 40..49 -> if (male) Pair(9.35, 0.7) else Pair(7.25, 0.5)
            in 50..59 -> if (male) Pair(9.15, 0.5) else Pair(7.05, 0.5)
            in 60..69 -> if (male) Pair(9.0, 0.4) else Pair(7.05, 0.5)
            else -> if (male) Pair(8.35, 0.3) else Pair(6.75, 0.5)
        }
    }

    /** How many deviations the value lies from the mean; null without a value or a positive deviation. */
    fun zScore(value: Double?, mean: Double, deviation: Double): Double? {
        value ?: return null
        if (deviation <= 0.0) return null
        return (value - mean) / deviation
    }
}
