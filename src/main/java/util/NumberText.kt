package util

import app.chart.formatDecimal
import app.chart.roundTo

/** A number with the given decimals; "-" for no number. */
fun formatNumber(value: Number?, digits: Int): String = value?.formatDecimal(digits) ?: "-"

/** The value rounded to the given decimals. */
fun Number.roundValue(digits: Int): Double = roundTo(digits)

/** A change rounded to the shown decimals, so its sign agrees with the digits printed. */
fun roundDelta(delta: Number, digits: Int): Double = delta.roundTo(digits)

/**
 * A short label for a chart axis: the title before any bracket or line break, e.g.
 * "Fat Mass Index (FMI)" gives "Fat Mass Index".
 */
fun String.trimTitle(): String = split('(', '\n').first().trim()
