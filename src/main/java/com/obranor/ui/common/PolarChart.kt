package com.obranor.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.github.mikephil.charting.charts.RadarChart
import K4.a_2
import N4.r_2
import N4.t_2
import R4.i_2
import V4.j_2
import W4.h_2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Radar chart that joins data points with curved segments instead of straight edges. It draws an
 * indicator circle at the end of each axis and evenly spaced web circles.
 */
class PolarChart(context: Context, attrs: AttributeSet?) : RadarChart(context, attrs) {

    /**
     * Scales the smaller of two neighbouring radii to place the curve's midpoint. At 0.95 the
     * curve dips just inside that radius.
     */
    var archPercent: Float = 0.95f
    var colorCircleIndicator = Color.BLUE
    var radiusCircleIndicator = 5f
    var numWebCircles = 3

    /**
     * The renderer is replaced here so that every draw uses PolarChartRenderer.
     */
    init {
        super.t()
        this.H2 = PolarChartRenderer(this, s3, p3)
    }

    inner class PolarChartRenderer(chart: RadarChart, animator: a_2, viewPortHandler: h_2):
        j_2(chart, animator, viewPortHandler) {

        inner class ArcSegment {
            val firstPoint: W4.d_2 = W4.d_2.c(0f, 0f)
            val secondPoint: W4.d_2 = W4.d_2.c(0f, 0f)
            val thirdPoint: W4.d_2 = W4.d_2.c(0f, 0f)
        }

        /**
         * Builds two cubic segments from the previous point to the one at startAngle. secondPoint
         * and thirdPoint are control points and firstPoint is the segment end. With slice 72°,
         * last radius 100, new radius 60 and archPercent 0.95, the first segment ends at
         * startAngle−36° with radius 57, and the second ends at the new point. The list is empty
         * when the chart is not a PolarChart.
         */
        private fun computeArcs(startAngle: Float, endRadius: Float, startRadius: Float): List<ArcSegment> {
            val chart = (this.i as? PolarChart) ?: return emptyList()
            val sliceAngle = (chart.sliceAngle * this@PolarChart.animator.c())
            val radiusOffset = this@PolarChart.animator.d()
            val radiusAdjusted = min(endRadius, startRadius) * chart.archPercent
            val center = chart.centerOffsets
            val arcs = ArrayList<ArcSegment>()
            var arc = ArcSegment()
            computePosition(center, radiusAdjusted * 1f, startAngle - sliceAngle * .5f, arc.firstPoint)
            computePosition(center, startRadius * radiusOffset, startAngle - sliceAngle * .85f, arc.secondPoint)
            computePosition(center, radiusAdjusted * 1f, startAngle - sliceAngle * .65f, arc.thirdPoint)
            arcs.add(arc)

            arc = ArcSegment()
            computePosition(center, radiusAdjusted * 1f, startAngle - sliceAngle * .35f, arc.secondPoint)
            computePosition(center, radiusOffset * endRadius, startAngle - sliceAngle * .15f, arc.thirdPoint)
            computePosition(center, endRadius, startAngle , arc.firstPoint)
            arcs.add(arc)
            return arcs
        }

        /**
         * Writes into outPoint instead of returning a new point. The angle is in degrees, with cos
         * going to q and sin going to x.
         */
        private fun computePosition(origin: W4.d_2, radius: Float, angle: Float, outPoint: W4.d_2) {
            outPoint.q = ((origin.q + radius * cos(Math.toRadians(angle.toDouble()))).toFloat())
            outPoint.x = ((origin.x + radius * sin(Math.toRadians(angle.toDouble()))).toFloat())
        }

        override fun o(c: Canvas?, dataSet: i_2?, entryCount: Int) {
            val phaseX = this.b.c()
            val phaseY = this.b.d()
            val sliceAngle = this.i.sliceAngle
            val factor = this.i.factor

            val center = this.i.centerOffsets
            val pOut: W4.d_2 = W4.d_2.c(0f, 0f)

            val surface: Path = this.l

            if (dataSet != null) {
                val drawingEntryCount = dataSet.v0()
                surface.reset()

                val getEntryForIndex = dataSet::J

                var firstPointRadius = 0f
                var radius: Float
                var angle: Float
                var lastRadius = 0f
                var started = false
                for (j in 0 until drawingEntryCount) {
                    this.c.color = dataSet.P(j)
                    val e = getEntryForIndex(j) as t_2

                    // Example: y 8, yChartMin 0, factor 10 and phaseY 1 give a radius of 80 px.
                    radius = (e.getY() - this.i.yChartMin) * factor * phaseY
                    angle = (j * sliceAngle * phaseX + this.i.rotationAngle)
                    computePosition(center, radius, angle, pOut)
                    // A NaN position is skipped without updating lastRadius, so the next curve
                    // starts from the last drawn point.
                    if (pOut.q.isNaN()) continue
                    if (!started) {
                        surface.moveTo(pOut.q, pOut.x)
                        started = true
                        // The first drawn point's radius is kept so the path can curve back to it
                        // when closing.
                        firstPointRadius = radius
                    } else {
                        val arcs = computeArcs(angle, radius, lastRadius)
                        if(arcs.isEmpty()){
                            // Straight edges are used only when computeArcs returns nothing, that
                            // is, for a non-PolarChart.
                            surface.lineTo(pOut.q, pOut.x)
                        } else {
                            for(arc in arcs){
                                surface.cubicTo(
                                    arc.secondPoint.q,
                                    arc.secondPoint.x,
                                    arc.thirdPoint.q,
                                    arc.thirdPoint.x,
                                    arc.firstPoint.q,
                                    arc.firstPoint.x)
                            }
                        }
                    }
                    lastRadius = radius
                }
                // When the set has more entries than entryCount, the path passes through the
                // center and the closing curve starts from radius 0.
                if(drawingEntryCount > entryCount) {
                    surface.lineTo(center.q, center.x)
                    lastRadius = 0f
                }

                // The closing curve ends at rotationAngle, the angle of entry 0.
                val arcs = computeArcs(this.i.rotationAngle, firstPointRadius, lastRadius)
                for(arc in arcs){
                    surface.cubicTo(
                        arc.secondPoint.q,
                        arc.secondPoint.x,
                        arc.thirdPoint.q,
                        arc.thirdPoint.x,
                        arc.firstPoint.q,
                        arc.firstPoint.x)
                }

                surface.close()

                if (dataSet.L()) {

                    val drawable = dataSet.E()
                    if (drawable != null) {
                        this.n(c, surface, drawable)
                    } else {
                        this.m(c, surface, dataSet.d(), dataSet.h())
                    }
                }

                this.c.strokeWidth = dataSet.n()
                this.c.style = Paint.Style.STROKE

                if (!dataSet.L() || dataSet.h() < 255) {
                    c!!.drawPath(surface, this.c)
                }

                W4.d_2.f(center)
                W4.d_2.f(pOut)
            }
        }

        override fun q(c: Canvas?) {
            // Other chart types keep the base web drawing.
            if(this.i !is PolarChart) {
                super.q(c)
                return
            }
            val chart = this.i as? PolarChart ?: return
            if (c == null) return
            val sliceAngle = this.i.sliceAngle

            // calculate the factor that is needed for transforming the value to
            // pixels
            val factor = this.i.factor

            val rotationangle = this.i.rotationAngle

            val center = this.i.centerOffsets

            // draw an indicator circle at the outer end of each axis
            j.setStrokeWidth(this.i.webLineWidth)
            j.color = (this.i.webColor)
            j.alpha = (this.i.webAlpha)

            val xIncrements = 1 + this.i.skipWebLineCount
            // Throws ClassCastException unless the chart data is r_2 and its m() is i_2.
            val maxEntryCount = ((this.i.data as r_2).m() as i_2).v0()

            val p: W4.d_2 = W4.d_2.c(0f, 0f)

            // Multiplied by factor, so radiusCircleIndicator is in value units rather than pixels.
            val size = chart.radiusCircleIndicator * factor
            val paint = Paint().apply {
                color = chart.colorCircleIndicator
            }
            // Steps by 1 + skipWebLineCount. For example, 6 entries with a skip of 1 get circles
            // on axes 0, 2 and 4.
            for (i in 0..< maxEntryCount step xIncrements) {
                // Every indicator sits at the full value range, the outer end of its axis.
                val r: Float = this.i.yRange * factor

                computePosition(center, r, sliceAngle * i  + rotationangle, p)
                c.drawCircle(p.q, p.x, size, paint)
            }
            W4.d_2.f(p)

            // draw the inner-web
            j.setStrokeWidth(this.i.webLineWidthInner)
            j.color = (this.i.webColorInner)
            j.alpha = (this.i.webAlpha)

            val labelCount = chart.numWebCircles
            val range = (this.i.yAxis.s() - this.i.yChartMin)
            val p1out: W4.d_2 = W4.d_2.c(0f, 0f)
            val p2out: W4.d_2 = W4.d_2.c(0f, 0f)

            // Radii are evenly spaced up to the range. For example, 3 circles with range 90 and
            // factor 2 give radii of 60, 120 and 180 px.
            for (index in 1..labelCount) {
                val r = range * factor * index / labelCount
                c.drawCircle(center.q, center.x, r, j)
            }
            W4.d_2.f(p1out)
            W4.d_2.f(p2out)
        }
    }

}
