/*
 * Fixes DialogHelper's unit conversions for mass, distance and height, the rounding and formatting
 * extensions, number and date text, and the wording of elapsed days. setUp forces Locale.US and
 * the America/Chicago zone, so output in the default zone differs visibly from output in UTC.
 * setImperial is global state, so tearDown turns it off and restores the saved locale and zone.
 */
package app.chart

import app.resources2.PluralIds
import app.resources2.ResourceIds2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Unit conversion, rounding, number and date formatting as DialogHelper and DimensUtils.kt apply them. */
@RunWith(RobolectricTestRunner::class)
class UnitsAndFormatsTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var locale: Locale
    private lateinit var zone: TimeZone

    @Before
    fun setUp() {
        locale = Locale.getDefault()
        zone = TimeZone.getDefault()
        Locale.setDefault(Locale.US)
        // A zone behind UTC makes Date(0) fall on the previous day locally, which separates the
        // default-zone paths from the UTC ones.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"))
    }

    @After
    fun tearDown() {
        DialogHelper.setImperial(false)
        Locale.setDefault(locale)
        TimeZone.setDefault(zone)
    }

    @Test
    fun massInPoundsIsShownInKilogramsUnlessImperialUnitsAreChosen() {
        DialogHelper.setImperial(true)
        // With the imperial flag set, toMetric returns the value unchanged; null gives 0.0 or the
        // fallback passed as the second argument.
        assertEquals(100.0, DialogHelper.toMetric(100), 0.0)
        assertEquals(0.0, DialogHelper.toMetric(null), 0.0)
        assertEquals(5.0, DialogHelper.toMetric(null, 5.0), 0.0)
        // distances stay as they are with the same flag
        assertEquals(10.0, DialogHelper.toMiles(10), 0.0)

        DialogHelper.setImperial(false)
        // With the flag off, 100 is multiplied by 0.45359236, giving 45.359236.
        assertEquals(45.359236, DialogHelper.toMetric(100), 1e-9)
        assertEquals(6.213712, DialogHelper.toMiles(10), 1e-9)

        // pounds to kilograms whatever the flag, and the factors round-trip
        assertEquals(100.0, DialogHelper.toKilograms(220.46225), 1e-5)
        val mass = DialogHelper.getMassFactors()
        // The two mass factors are reciprocals, so converting one way and back returns the
        // starting value.
        assertEquals(1.0, mass[1] * mass[2], 1e-6)
        assertEquals(2.54f, DialogHelper.getLengthFactors()[2], 0f)
    }

    @Test
    fun heightIsReadAsCentimetresInchesFeetOrMetresByItsSize() {
        // The unit is chosen by size: 180 is read as centimetres, 70 as inches (times 0.0254), and
        // 5.75 as feet (times 0.3048).
        assertEquals(1.8, DialogHelper.toMeters(180.0, 0), 1e-9)
        assertEquals(1.778, DialogHelper.toMeters(70.0, 0), 1e-9)
        assertEquals(1.7526, DialogHelper.toMeters(5.75, 0), 1e-9)
        assertEquals(1.8, DialogHelper.toMeters(1.8, 1), 1e-9)
        // no height: the default for the sex, none for an unknown sex
        assertEquals(1.75, DialogHelper.toMeters(null, 0), 0.0)
        // A height of zero is treated like null, giving 1.65 for sex code 1 and 1.75 for code 0.
        assertEquals(1.65, DialogHelper.toMeters(0.0, 1), 0.0)
        assertEquals(0.0, DialogHelper.toMeters(null, -1), 0.0)
    }

    @Test
    fun roundingCutsAndShowsOnlyTheDecimalsAsked() {
        assertEquals(2.35, 2.346.roundTo(2), 1e-12)
        // 7.5 rounds up to 8, so halves go away from zero here.
        assertEquals(8.0, 7.5.roundTo(0), 0.0)
        assertEquals(1.2, 1.29.truncateTo(1), 1e-12)
        // 1.96 rounds to 2.0 and the trailing zero is dropped, while passing false truncates 1.29
        // to 1.2.
        assertEquals("2", 1.96.formatDecimal(1))
        assertEquals("1.2", 1.29.formatDecimal(1, false))
        assertEquals("3.14", 3.14159.formatDecimal(2))
    }

    @Test
    fun numbersAreFormattedByTheirSize() {
        assertEquals("1,234", DialogHelper.formatValue(1234.4))
        // 40.6 loses its fraction and rounds to 41, 12.5 keeps one decimal, and values under 10
        // and negatives get two decimals.
        assertEquals("41", DialogHelper.formatValue(40.6))
        assertEquals("7.25", DialogHelper.formatValue(7.25))
        assertEquals("-3.50", DialogHelper.formatValue(-3.5))
        assertEquals("12.5", DialogHelper.formatValue(12.5))
        assertEquals("20", DialogHelper.formatValue(20))
        assertEquals("--", DialogHelper.formatValue(null))

        assertEquals("12.3%", DialogHelper.formatWithUnit(12.34, "%"))
        assertEquals("5.50 kg", DialogHelper.formatWithUnit(5.5, "kg"))
        assertEquals("-- lb", DialogHelper.formatWithUnit(null, "lb"))

        // The score key appends the letter grade, so 85 becomes "85 (B)".
        assertEquals("85 (B)", DialogHelper.formatWithPrecision(85.0, "calculate_score"))
        assertEquals("3.142 mmol", DialogHelper.formatWithPrecision(3.14159, "mmol", true, 3))

        assertEquals("9.5", DialogHelper.formatMeasure(9.46))
        assertEquals("12", DialogHelper.formatMeasure(12.4))
        assertEquals("3", DialogHelper.formatMeasure(3.0))
    }

    @Test
    fun datesAreFormattedAndParsedInTheZoneAsked() {
        assertEquals("1970-01-01 00:00", DialogHelper.formatDate(Date(0), "yyyy-MM-dd HH:mm", true))
        // Without the UTC flag, Date(0) is shown in the Chicago zone, on the previous day.
        assertEquals("12/31/1969", DialogHelper.formatDate(Date(0)))
        assertEquals(1709596800000L, DialogHelper.parseDate("2024-03-05", "yyyy-MM-dd", true).time)
        assertEquals("Mar 5, 2024", DialogHelper.reformatDateTime("2024-03-05 14:30:00.0", "MMM d, yyyy"))
        // Text that does not parse in the expected input format returns the given fallback.
        assertEquals("n/a", DialogHelper.reformatDateTime("05/03/2024", "MMM d, yyyy", "n/a"))
    }

    @Test
    fun elapsedDaysReadAsDaysWeeksMonthsOrYears() {
        val res = context.resources
        assertEquals(context.getString(ResourceIds2.zeroDays), DialogHelper.formatDaysAgo(context, 0))
        assertEquals(res.getQuantityString(PluralIds.days, 5, 5), DialogHelper.formatDaysAgo(context, 5))
        // 20 days reads as 2 weeks, not 3; every larger unit is likewise counted in whole units.
        assertEquals(res.getQuantityString(PluralIds.weeks, 2, 2), DialogHelper.formatDaysAgo(context, 20))
        assertEquals(res.getQuantityString(PluralIds.months, 3, 3), DialogHelper.formatDaysAgo(context, 100))
        assertEquals(res.getQuantityString(PluralIds.years, 1, 1), DialogHelper.formatDaysAgo(context, 400))
    }
}
