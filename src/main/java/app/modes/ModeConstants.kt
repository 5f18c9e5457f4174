/*
 * Inline value class over an Int, with named instances for the values 0 through 4.
 */
package app.modes

@JvmInline
value class ModeConstants(val value: Int) {
    companion object {
        val MODE_ZERO = ModeConstants(0)
        val MODE_ONE = ModeConstants(1)
        val MODE_TWO = ModeConstants(2)
        val MODE_THREE = ModeConstants(3)
        val MODE_FOUR = ModeConstants(4)
    }
}
