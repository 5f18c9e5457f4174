package app.chart

import org.junit.Assert.assertEquals
import org.junit.Test
import util.graphTimeOf
import util.toEpochDays
import java.util.Date

class LinearRegressionTest {
    private val fit = LinearRegression.instance

    @Test
    fun fitsInterceptAndSlopeOverTheSampleIndex() {
        // y = 2 + 3x exactly
        val line = fit.fit(listOf(2.0, 5.0, 8.0, 11.0))
        assertEquals(2.0, line[0], 1e-9)
        assertEquals(3.0, line.last(), 1e-9)

        // least squares through (0,1) (1,3) (2,2): slope 0.5, intercept 1.5
        val noisy = fit.fit(listOf(1.0, 3.0, 2.0))
        assertEquals(1.5, noisy[0], 1e-9)
        assertEquals(0.5, noisy.last(), 1e-9)

        // a falling series gives a negative slope, one value a flat line through it
        assertEquals(-1.0, fit.fit(listOf(10.0, 9.0, 8.0)).last(), 1e-9)
        assertEquals(listOf(7.0, 0.0), fit.fit(listOf(7.0)))
    }

    @Test
    fun chartTimeCountsWholeUtcDaysSinceTheEpoch() {
        assertEquals(0f, "1970-01-01".graphTimeOf(), 0f)
        assertEquals(19723f, "2024-01-01".graphTimeOf(), 0f)
        // a time later in the same UTC day stays on that day
        assertEquals(19723f, toEpochDays(Date(19723L * 86_400_000L + 23L * 3_600_000L)), 0f)
    }
}
