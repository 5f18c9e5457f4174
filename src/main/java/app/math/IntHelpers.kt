/*
 * Exposes the two values of IntValueSource.source, plus int identity and equality helpers.
 */
package app.math

object IntHelpers {
    val firstValue: Int get() = IntValueSource.source.first()
    val secondValue: Int get() = IntValueSource.source.second()

    fun identity(value: Int): Int = value

    fun intsEqual(a: Int, b: Int): Boolean = a == b
}
