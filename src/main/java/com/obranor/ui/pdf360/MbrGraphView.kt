/*
 * Draws six vertical distribution shapes side by side, one per age column of width width/6, plus
 * up to two horizontal marker lines. setData picks the value scale for the body part, stores the
 * markers, parses one comma-separated row of the text per age decade into statsByIndex, and then
 * invalidates. onDraw draws the markers first and then rebuilds each shape from statsByIndex,
 * using the current width and height. Because of this, the paths always match the view's size and
 * are never cached.
 */
package com.obranor.ui.pdf360

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.obranor.core.models.view.BodyPart
import kotlin.math.max
import kotlin.math.min
import app.resources2.ColorRes

class MbrGraphView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {



    // These map a value to a y position: minValue sits at the bottom and minValue + valueRange at
    // the top. setData resets both on every call.
    private var minValue = 7.5F
    private var valueRange = 20F

    private var primaryMarker: Float? = null
    private var secondaryMarker: Float? = null
    private val gridPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.PRIMARY)
        strokeWidth = 1f
    }
    private val dashPaint = Paint().apply {
        color = Color.DKGRAY
        strokeWidth = 1f
        pathEffect = DashPathEffect(floatArrayOf(3f, 2f), 0f)
    }
    private val outlinePaint = Paint().apply {
        color = Color.DKGRAY
        strokeWidth = 1f
        style = Paint.Style.STROKE
    }


    // Keys 0 to 5 are the age columns. A null value means onDraw skips that column.
    private var statsByIndex = HashMap<Int, DistributionStats?>()


    init {
        setWillNotDraw(false)
    }


    // Walks min, Q1, average, Q3 and max from bottom to top, pushing each point right by its
    // count, then walks back down pushing each point left. The result is a closed, mirrored
    // outline around the column centre. Returns null when the column has no stats.
    private fun buildCurvePath(index: Int): Path? {
        val stats = statsByIndex[index] ?: return null
        val path = Path()

        // Min and max get a count of 0, so the shape narrows to the column centre at both ends.
        val points = listOf(
            stats.min to 0,
            stats.firstQuartile,
            stats.average,
            stats.thirdQuartile,
            stats.max to 0
        )

        val first = points[0]

        val firstPoint = first.toPoint(index, direction = 1F)

        path.moveTo(firstPoint.x, firstPoint.y)

        var prevPoint: CurvePoint = firstPoint
        var nextPoint: CurvePoint
        var control1: PointF
        var control2: PointF

        for (i in 1 until points.size) {
            nextPoint = points[i].toPoint(index, direction = 1F)
            // Both control points sit at the midpoint y, over the start and end x. The curve
            // therefore leaves and arrives vertically, which gives smooth S-shaped joins between
            // points.
            control1 = PointF(
                prevPoint.x,
                prevPoint.y + (nextPoint.y - prevPoint.y) / 2
            )
            control2 = PointF(
                nextPoint.x,
                prevPoint.y + (nextPoint.y - prevPoint.y) / 2
            )
            path.cubicTo(control1.x, control1.y, control2.x, control2.y, nextPoint.x, nextPoint.y)
            prevPoint = nextPoint
        }


        // For i = 1 to 4 this visits indices 3, 2, 1, 0 (Q3 down to min) with direction -1. It
        // starts from the centred max point and ends at the centred min point, which is the same
        // spot as the start, so close() adds no visible seam.
        for (i in 1 until points.size) {
            nextPoint = points[points.size - i - 1].toPoint(index, direction = -1F)
            control1 = PointF(
                prevPoint.x,
                prevPoint.y + (nextPoint.y - prevPoint.y) / 2
            )
            control2 = PointF(
                nextPoint.x,
                prevPoint.y + (nextPoint.y - prevPoint.y) / 2
            )
            path.cubicTo(control1.x, control1.y, control2.x, control2.y, nextPoint.x, nextPoint.y)
            prevPoint = nextPoint
        }

        path.close()

        return path
    }

    // Offsets the point horizontally by its count, to the right (direction 1) or to the left (direction -1)
    private fun Pair<Double, Int>.toPoint(index: Int, direction: Float): CurvePoint {
        // Worked example: with a width of 600, dx is 100. Column 2 is centred at px 250, and a
        // count of 35 moves the point by 35/70 × 50 = 25, to 275.
        val dx = width / 6F
        var px = index * dx + (dx / 2F)
        // With a height of 600, minValue 10 and valueRange 40, a value of 30 maps to 600 −
        // 600×20/40 = 300. Any value below minValue + 5 is treated as minValue + 5, and y never
        // goes above 5 px from the top.
        val py = max(height - (height * max(first.toFloat() - minValue, 5F)) / valueRange, 5F)
        // A count of 70 moves the point half a column, which is the column edge. Larger counts go
        // past it into the next column.
        px += this@toPoint.second * direction / 70 * (dx / 2)
        return CurvePoint(px, py)
    }



    // Picks row min(ageFrom/10 + 1, last row): ageFrom 20 gives row 3, and ageFrom 70 gives row 8,
    // or the last row if there are fewer. The row needs at least 101 fields. Fields 1, 25, 50, 75
    // and 100 are read as min, Q1, average, Q3 and max, and an unparseable value becomes 0.0.
    private fun parseStats(ageFrom: Int, data: String): DistributionStats? {
        if (data.isEmpty()) return null
        val lines = data.split("\n")
        val line = lines[Math.min((ageFrom / 10) + 1, lines.size - 1)]
        val numbers = line.split(",")

        if (numbers.size < 101) return null

        val minValue = numbers[1].toDoubleOrNull() ?: 0.0
        val firstQuartileValue = numbers[25].toDoubleOrNull() ?: 0.0
        val thirdQuartileValue = numbers[75].toDoubleOrNull() ?: 0.0
        val averageValue = numbers[50].toDoubleOrNull() ?: 0.0
        val maxValue = numbers[100].toDoubleOrNull() ?: 0.0

        val firstQuartile = DoubleArray(4) { 0.0 }
        val thirdQuartile = DoubleArray(4) { 0.0 }
        val average = DoubleArray(2) { 0.0 }

        // Each parseable field from 1 onward is counted toward whichever of the two anchors around
        // its quarter it is nearer to. For example, field 30 goes to bucket 2 if its value is
        // nearer the average than Q1. Ties go to the later anchor, except in fields 51 to 75,
        // where the strict < sends a tie to the average.
        for (i in 1 until numbers.size) {
            val value = numbers[i].toDoubleOrNull() ?: continue
            val destination = if (i <= 25) {
                if (Math.abs(value - firstQuartileValue) <= Math.abs(value - minValue)) {
                    1
                } else {
                    0
                }
            } else if (i <= 50) {
                if (Math.abs(value - averageValue) <= Math.abs(value - firstQuartileValue)) {
                    2
                } else {
                    1
                }
            } else if (i <= 75) {
                if (Math.abs(value - thirdQuartileValue) < Math.abs(value - averageValue)) {
                    3
                } else {
                    2
                }
            } else {
                if (Math.abs(value - thirdQuartileValue) <= Math.abs(value - maxValue)) {
                    3
                } else {
                    4
                }
            }

            when (destination) {
                0 -> firstQuartile[0] += 1.0
                1 -> firstQuartile[1] += 1.0
                2 -> average[0] += 1.0
                3 -> thirdQuartile[0] += 1.0
                4 -> thirdQuartile[1] += 1.0
            }
        }
        // Only the counts for buckets 1, 2 and 3 become the widths of Q1, Q3 and the average.
        return DistributionStats(
            minValue, maxValue,
            firstQuartileValue to firstQuartile[1].toInt(),
            thirdQuartileValue to thirdQuartile[0].toInt(),
            averageValue to average[0].toInt()
        )
    }

    // A trunk uses a scale of 10 to 50, and any other part uses 7.5 to 27.5. The age decades 20 to
    // 70 fill columns 0 to 5 in order.
    fun setData(text: String, part: BodyPart, primary: Float?, secondary: Float?) {
        if (part == BodyPart.TRUNK) {
            minValue = 10F
            valueRange = 40F
        } else {
            minValue = 7.5F
            valueRange = 20F
        }
        primaryMarker = primary
        secondaryMarker = secondary

        // Generate stats by index
        statsByIndex[0] = parseStats(20, text)
        statsByIndex[1] = parseStats(30, text)
        statsByIndex[2] = parseStats(40, text)
        statsByIndex[3] = parseStats(50, text)
        statsByIndex[4] = parseStats(60, text)
        statsByIndex[5] = parseStats(70, text)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        primaryMarker?.let { value ->
            val normalizedValue = ((value ?: minValue) - minValue) / valueRange
            // Worked example: a value of 17.5 on the non-trunk scale normalizes to 0.5, so the
            // line is drawn at half the height. Out-of-range values are clamped and drawn on the
            // top or bottom edge.
            val clampedValue = min(max(normalizedValue, 0F), 1F)


            val lineY = (1F - clampedValue) * height

            canvas.drawLine(0f, lineY, width.toFloat(), lineY, gridPaint)
        }

        secondaryMarker?.let { value ->
            val normalizedValue = ((value ?: minValue) - minValue) / valueRange
            val clampedValue = min(max(normalizedValue, 0F), 1F)

            val lineY = (1F - clampedValue) * height

            canvas.drawLine(0f, lineY, width.toFloat(), lineY, dashPaint)
        }

        // Even columns are stroked with the outline first, then drawn over with gridPaint, which
        // keeps Paint's default fill style. Odd columns use the dashed paint only.
        for (i in 0 until 6) {
            val path = buildCurvePath(i) ?: continue
            if (i % 2 == 0) {
                canvas.drawPath(path, outlinePaint)
                canvas.drawPath(path, gridPaint)
            } else {
                canvas.drawPath(path, dashPaint)
            }
        }
    }


    inner class DistributionStats(
        val min: Double,
        val max: Double,
        val firstQuartile: Pair<Double, Int>, // value, count
        val thirdQuartile: Pair<Double, Int>, // value, count
        val average: Pair<Double, Int>        // value, count
    )

    inner class CurvePoint(val x: Float, val y: Float)
}
