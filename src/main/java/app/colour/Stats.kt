/*
 * Numeric helpers over lists of Number, used by bitmap classification on histogram counts; none of
 * them changes its input list.
 */
package app.colour

class Stats {
    companion object Calculator {

        /*
        Calculates the mean of the given data
         * @param array Array of data for which to compute the mean.
        */

        fun mean(array: List<Number>): Double {
            var sum = 0.0
            // An empty list gives 0.0 instead of dividing by zero.
            if (array.isEmpty()) return sum
            for (a in array) {
                sum += a.toDouble()
            }
            return sum / array.size
        }

        private fun meanOrNull(data: List<Number>): Double? {
            if (data.isEmpty()) {
                return null
            }
            var sum = 0.0
            for (a in data) {
                sum += a.toDouble()
            }
            return sum / data.size
        }

        /**
         * Needs at least five values; it drops the two smallest and the two largest and averages
         * the rest, so [1, 2, 3, 4, 100] gives 3.0.
         */
        fun trimmedMean(data: List<Number>): Double? {
            if (data.size < 2+3) {
                return null
            }
            val sorted = data.map { it.toDouble() }.sorted().drop(2).dropLast(2)
            return sorted.sum() / sorted.size
        }

        fun percentile(percentile: Double, array: List<Number>): Double {
            if (array.isEmpty()) {
                return 0.0
            }
            val sorted = array.map { it.toDouble() }.sorted()
            // The index is size × percentile rounded half up and capped at the last element; for
            // 10 values and 0.5 it is 5, the sixth smallest.
            val index: Int = minOf(
                ((array.size * percentile) +
                        0.5).toInt(),
                array.size - 1
            )
            return sorted[index].toDouble()
        }

        /**
         * Each value is truncated to Int before a strict comparison, so 10.9 is not counted as
         * above 10.
         */
        fun countAbove(data: List<Number>, target: Int): Int {
            return countGreaterThan(data.map { it.toInt().toDouble() }, target.toDouble())
        }

        private fun countGreaterThan(data: List<Number>, target: Number): Int {
            var count = 0
            for (a in data) {
                if (a.toDouble() > target.toDouble()) {
                    count++
                }
            }
            return count
        }

        /**
         * Sorts a copy ascending and returns the 1-based sorted positions of the first tupleLength
         * values above fraction × mean. The order is ascending, so these positions are
         * consecutive. The result is null when the list is shorter than tupleLength or too few
         * values pass. For counts [0, 0, 5, 9, 9], fraction 0.2 and length 3: the mean is 4.6, the
         * cutoff 0.92, and the result [3, 4, 5].
         */
        fun indicesAboveMeanFraction(data: List<Int>, fraction: Double, tupleLength: Int): List<Int>? {
            if (data.size < tupleLength) {
                return null
            }
            val mean = meanOrNull(data) ?: return null
            val tupleCutoff = mean * fraction
            val indices = mutableListOf<Int>()
            val array = data.toMutableList()
            array.sort()
            for ((index, a) in array.withIndex()) {
                if (a.toDouble() > tupleCutoff) {
                    indices.add(index + 1)
                    if (indices.size == tupleLength) {
                        return indices
                    }
                }
            }
            return null
        }
    }
}
