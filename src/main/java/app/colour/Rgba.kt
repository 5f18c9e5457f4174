/*
 * Holds mutable red, green, blue and alpha integer components, with value equality, tolerance
 * checks and simple colour tests.
 */
package app.colour

import kotlin.math.abs

class Rgba(var red: Int, var green: Int, var blue: Int, var alpha: Int) {
    constructor() : this(0,0,0,0)
    /**
     * Takes the first four list entries in RGBA order; a shorter list throws
     * IndexOutOfBoundsException.
     */
    constructor(rgba: MutableList<Int>) : this(rgba[0],rgba[1],rgba[2],rgba[3])

    fun indexOfMatch(array: MutableList<Rgba>): Int? {
        for ((i, a) in array.withIndex()) {
            if (this.matches(a)) {
                return i
            }
        }
        return null
    }

    /**
     * A weighted brightness that ignores alpha and is divided by 255, so 0-255 channels give
     * 0.0-1.0; pure red gives 0.3.
     */
    fun luminance(): Double {
        return (this.red.toDouble() * 0.3 + this.green.toDouble() * 0.59 + this.blue.toDouble() * 0.11) / 255.0
    }

    val isBlack: Boolean
        get() = this.red == 0 && this.green == 0 && this.blue == 0

    /**
     * All four channels, alpha included, must differ by strictly less than tolerance, so the
     * default of 5 accepts gaps up to 4.
     */
    fun isWithinTolerance(pd: Rgba, tolerance: Int = 5): Boolean {
        return abs(this.red - pd.red) < tolerance &&
                abs(this.green - pd.green) < tolerance &&
                abs(this.blue - pd.blue) < tolerance &&
                abs(this.alpha - pd.alpha) < tolerance
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rgba) return false

        if (this.red != other.red) return false
        if (this.green != other.green) return false
        if (this.blue != other.blue) return false
        return this.alpha == other.alpha
    }

    /**
     * Every component is var, so changing a component of an instance stored as a hash key changes
     * its hash.
     */
    override fun hashCode(): Int {
        var result = this.red.hashCode()
        result = 31 * result + this.green.hashCode()
        result = 31 * result + this.blue.hashCode()
        result = 31 * result + this.alpha.hashCode()
        return result
    }

    fun matches(pd: Rgba): Boolean {
        return this.red == pd.red &&
                this.green == pd.green &&
                this.blue == pd.blue &&
                this.alpha == pd.alpha
    }

    /**
     * Blue must exceed 127 and exceed red, and may tie green.
     */
    fun isBluish() = (this.blue > 127) && (this.blue >= this.green) && (this.blue > this.red)

    fun isStrongRed() = (this.red > 106)

    fun isReddish() = (this.red > 63)

    fun copyFrom(rgba: Rgba) {
        red = rgba.red
        green = rgba.green
        blue = rgba.blue
        alpha = rgba.alpha
    }

    override fun toString(): String {
        return "DKPixelData(r=$red, g=$green, b=$blue, a=$alpha)"
    }
}
