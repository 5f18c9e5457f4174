/*
 * An immutable 2-D point with double coordinates, sorted first by the sum x + y, then by x, then
 * by y.
 */
package app.colour

class DoublePoint : Comparable<DoublePoint> {
    val x: Double
    val y: Double

    constructor(x: Double, y: Double) {
        this.x = x
        this.y = y
    }

    constructor(x: Int, y: Int) {
        this.x = x.toDouble()
        this.y = y.toDouble()
    }

    /**
     * Returns 0 only when both coordinates are equal, which matches equals. (1,3) and (2,2) share
     * the sum 4, so x decides and (1,3) sorts first.
     */
    fun compareWith(other: DoublePoint): Int {
        if (x == other.x && y == other.y) {
            return 0
        }
        return if (this.x + this.y > other.x + other.y) {
            1
        } else if (this.x + this.y < other.x + other.y) {
            -1
        } else if (x != other.x) {
            if (x > other.x) 1 else -1
        } else {
            if (y > other.y) 1 else -1
        }
    }

    override fun compareTo(other: DoublePoint): Int {
        return compareWith(other)
    }

    fun isOrigin(): Boolean {
        return x == 0.0 && y == 0.0
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DoublePoint) return false
        return x == other.x && y == other.y
    }

    override fun hashCode(): Int {
        return x.hashCode() * 2 + y.hashCode()
    }
}
