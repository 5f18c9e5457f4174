package app.chart

/**
 * Least-squares line through a series of values taken at x = 0, 1, ..., n - 1.
 */
class LinearRegression private constructor() {

    /**
     * Returns [intercept, slope] of the fitted line y = intercept + slope * x. One value gives a
     * flat line through it; no values give a flat line at 0.
     */
    fun fit(y: List<Double>): List<Double> {
        val n = y.size
        if (n == 0) return listOf(0.0, 0.0)
        val meanX = (n - 1) / 2.0
        val meanY = y.sum() / n
        var sxy = 0.0
        var sxx = 0.0
        for (i in 0 until n) {
            val dx = i - meanX
            sxy += dx * (y[i] - meanY)
            sxx += dx * dx
        }
        val slope = if (sxx == 0.0) 0.0 else sxy / sxx
        return listOf(meanY - slope * meanX, slope)
    }

    companion object {
        val instance = LinearRegression()
    }
}
