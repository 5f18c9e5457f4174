package stats

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sqrt

/** The normal distribution of the given mean and standard deviation. */
class StdDevScale(private val mean: Double, private val sd: Double) {
    /** The bell's height (probability density) at x. */
    fun normalize(x: Double): Float {
        val z = (x - mean) / sd
        return (exp(-0.5 * z * z) / (sd * sqrt(2 * PI))).toFloat()
    }
}
