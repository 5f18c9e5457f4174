/*
 * Loads a colour lookup table from a comma-separated file and answers colour queries for integer
 * indices. When an index has no row of its own, it interpolates between the nearest stored
 * entries. The constructor reads the whole file once; getInterpolated and getBitDepth then only
 * read the resulting table.
 */
package app.colour

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import kotlin.math.abs

class PaletteLoader(private var file: File) {
    private var table = hashMapOf<Int, List<Int>>()

    private var maxIndex = 256

    private var bitDepth = BitDepth.BIT8

    /**
     * The first line is skipped as a header. A row is kept only when its first column parses as an
     * Int and exactly four of the remaining columns do. A later row with the same key replaces an
     * earlier one. A missing file prints a stack trace and leaves the table empty.
     */
    init {
        var reader: BufferedReader?
        try {
            reader = BufferedReader(FileReader(file))
        } catch (ex: FileNotFoundException) {
            reader = null
            ex.printStackTrace()
        }
        bitDepth = BitDepth.BIT8
        reader?.readLine()// skip header

        var currentLine: String? = reader?.readLine()
        while (currentLine != null) {
            val chunks = currentLine.split(",").toMutableList()
            val line = mutableListOf<Int>()
            var key: Int? = null
            val first = chunks.firstOrNull()?.toIntOrNull()
            if (first != null) {
                key = first
                val columns = chunks.drop(1)
                for (column in columns) {
                    val comp = column.toIntOrNull()
                    if (comp != null) {
                        line.add(comp)
                    }
                }
                if (line.size == 4) {
                    key?.let {
                        table[it] = line
                        // Any key above 255 marks the table as 16-bit, and the flag never reverts.
                        if (it > 255) {
                            bitDepth = BitDepth.BIT16
                        }
                    }
                }
            }
            currentLine = reader?.readLine()
        }
        reader?.close()
    }

    fun getBitDepth() = bitDepth

    /**
     * An exact hit returns the stored list itself. Otherwise the search finds the nearest key
     * below, down to 0, and the nearest key above, below maxIndex (256). When only one side is
     * present, that side's list is returned; when neither is, the result is [0, 0, 0, 0].
     */
    fun getInterpolated(needle: Int): List<Int> {
        table[needle]?.let { return it }
        var rg = 0
        var gr: List<Int>? = null

        for (i in needle - 1 downTo 0) {
            gr = table[i]
            if (gr != null) {
                rg = i
                break
            }
        }

        var ur = maxIndex
        var ru: List<Int>? = null

        for (i in needle + 1..<maxIndex) {
            ru = table[i]
            if (ru != null) {
                ur = i
                break
            }
        }

        val rgi = rg
        val uri = ur
        if (gr == null) {
            return ru ?: mutableListOf(0, 0, 0, 0)
        }
        ru?.let { ru2 ->
            val grDistance = abs(rgi - needle).toDouble()
            val urDistance = abs(uri - needle).toDouble()

            val distanceSum = grDistance + urDistance

            val out = mutableListOf<Int>()

            for ((x, y) in gr.zip(ru2)) {
                // Each component is weighted by its distance to the opposite key, then clamped to
                // 0-255 and truncated. With key 10 red 0, key 20 red 100 and needle 13, the result
                // is (0·7 + 100·3) / 10 = 30.
                out.add(minOf(255.0, maxOf(0.0, (x * urDistance + y * grDistance) / distanceSum)).toInt())
            }
            return out
        } ?: return gr
    }
}
