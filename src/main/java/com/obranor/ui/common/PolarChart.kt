/*
 * Extends the radar chart so each data set outline runs as curved cubic segments between
 * neighbouring points, and the web is drawn as concentric circles with a dot at the outer end of
 * the axes. The chart holds only the styling fields; init installs PolarChartRenderer, whose
 * drawDataSet and drawWeb read those fields back through mChart. drawDataSet walks the entries and
 * turns each into a polar point with computePosition. It then asks computeArcs for two Bezier
 * segments from the previous point, falling back to straight lines when the chart is not a
 * PolarChart.
 */
package com.obranor.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.github.mikephil.charting.renderer.RadarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class PolarChart(context: Context, attrs: AttributeSet?) : RadarChart(context, attrs) {

    /**
     * Fraction of the smaller of two neighbouring radii that a curve dips to midway between them;
     * 0.95 pulls the curve slightly inward.
     */
    var archPercent: Float = 0.95f
    var colorCircleIndicator = Color.BLUE
    /**
     * Multiplied by the chart factor in drawWeb, so it is in value units, not pixels.
     */
    var radiusCircleIndicator = 5f
    /**
     * Number of concentric web circles, evenly spaced up to the y-axis maximum; zero or less draws
     * none.
     */
    var numWebCircles = 3

    init {
        super.init()
        // Replacing the renderer after base initialisation routes all data set and web drawing
        // through the overrides below.
        this.mRenderer = PolarChartRenderer(this, mAnimator, mViewPortHandler)
    }

    inner class PolarChartRenderer(chart: RadarChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler):
        RadarChartRenderer(chart, animator, viewPortHandler) {

        /**
         * One cubic segment: secondPoint and thirdPoint are the control points and firstPoint is
         * the end point, matching the argument order of cubicTo.
         */
        inner class ArcSegment {
            val firstPoint: MPPointF = MPPointF.getInstance(0f, 0f)
            val secondPoint: MPPointF = MPPointF.getInstance(0f, 0f)
            val thirdPoint: MPPointF = MPPointF.getInstance(0f, 0f)
        }

        /**
         * startAngle is the current point's angle, endRadius its radius and startRadius the
         * previous point's radius; the path must already sit at the previous point. The first
         * segment ends halfway back at the smaller radius times archPercent, and the second ends
         * at the current point. Example with slice 72, phases 1 and radii 100 then 50 at angle 72:
         * the midpoint is at 36 degrees radius 47.5, with controls at 10.8/r100 and 25.2/r47.5,
         * then 46.8/r47.5 and 61.2/r50, ending at 72/r50.
         */
        private fun computeArcs(startAngle: Float, endRadius: Float, startRadius: Float): List<ArcSegment> {
            val chart = (this.mChart as? PolarChart) ?: return emptyList()
            // Scaled by phaseX to match the angle spacing drawDataSet uses during animation.
            val sliceAngle = (chart.sliceAngle * this@PolarChart.animator.phaseX)
            val radiusOffset = this@PolarChart.animator.phaseY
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
         * going to x and sin going to y.
         */
        private fun computePosition(origin: MPPointF, radius: Float, angle: Float, outPoint: MPPointF) {
            outPoint.x = ((origin.x + radius * cos(Math.toRadians(angle.toDouble()))).toFloat())
            outPoint.y = ((origin.y + radius * sin(Math.toRadians(angle.toDouble()))).toFloat())
        }

        override fun drawDataSet(c: Canvas?, dataSet: IRadarDataSet?, entryCount: Int) {
            val phaseX = this.mAnimator.phaseX
            val phaseY = this.mAnimator.phaseY
            val sliceAngle = this.mChart.sliceAngle
            val factor = this.mChart.factor

            val center = this.mChart.centerOffsets
            val pOut: MPPointF = MPPointF.getInstance(0f, 0f)

            val surface: Path = this.mDrawDataSetSurfacePathBuffer

            if (dataSet != null) {
                val drawingEntryCount = dataSet.entryCount
                surface.reset()

                val getEntryForIndex = dataSet::getEntryForIndex

                var firstPointRadius = 0f
                var radius: Float
                var angle: Float
                var lastRadius = 0f
                var started = false
                for (j in 0 until drawingEntryCount) {
                    // The color is reset for every entry, so the outline stroke below uses the
                    // last entry's color.
                    this.mRenderPaint.color = dataSet.getColor(j)
                    val e = getEntryForIndex(j) as RadarEntry

                    // The radius is measured from yChartMin, so the minimum value sits at the
                    // center; phaseY grows it during animation.
                    radius = (e.getY() - this.mChart.yChartMin) * factor * phaseY
                    angle = (j * sliceAngle * phaseX + this.mChart.rotationAngle)
                    computePosition(center, radius, angle, pOut)
                    // A point with no valid position is skipped, and since lastRadius is not
                    // updated, the next curve starts from the last drawn point's radius.
                    if (pOut.x.isNaN()) continue
                    if (!started) {
                        surface.moveTo(pOut.x, pOut.y)
                        started = true
                        firstPointRadius = radius
                    } else {
                        // The list is empty only when mChart is not a PolarChart, which falls back
                        // to a straight edge.
                        val arcs = computeArcs(angle, radius, lastRadius)
                        if(arcs.isEmpty()){
                            surface.lineTo(pOut.x, pOut.y)
                        } else {
                            for(arc in arcs){
                                surface.cubicTo(
                                    arc.secondPoint.x,
                                    arc.secondPoint.y,
                                    arc.thirdPoint.x,
                                    arc.thirdPoint.y,
                                    arc.firstPoint.x,
                                    arc.firstPoint.y)
                            }
                        }
                    }
                    lastRadius = radius
                }
                // A set with more entries than the passed count is drawn back to the center, so
                // the closing curve starts from radius 0.
                if(drawingEntryCount > entryCount) {
                    surface.lineTo(center.x, center.y)
                    lastRadius = 0f
                }

                // Curves from the last point back to the first entry, whose angle is
                // rotationAngle; the start lines up with the last point when the set fills every
                // slice, because n-1 slices lands one slice short of a full turn.
                val arcs = computeArcs(this.mChart.rotationAngle, firstPointRadius, lastRadius)
                for(arc in arcs){
                    surface.cubicTo(
                        arc.secondPoint.x,
                        arc.secondPoint.y,
                        arc.thirdPoint.x,
                        arc.thirdPoint.y,
                        arc.firstPoint.x,
                        arc.firstPoint.y)
                }

                surface.close()

                if (dataSet.isDrawFilledEnabled) {

                    val drawable = dataSet.fillDrawable
                    if (drawable != null) {
                        this.drawFilledPath(c, surface, drawable)
                    } else {
                        this.drawFilledPath(c, surface, dataSet.fillColor, dataSet.fillAlpha)
                    }
                }

                this.mRenderPaint.strokeWidth = dataSet.lineWidth
                this.mRenderPaint.style = Paint.Style.STROKE

                // The outline is stroked unless an opaque fill was drawn.
                if (!dataSet.isDrawFilledEnabled || dataSet.fillAlpha < 255) {
                    c!!.drawPath(surface, this.mRenderPaint)
                }

                MPPointF.recycleInstance(center)
                MPPointF.recycleInstance(pOut)
            }
        }

        override fun drawWeb(c: Canvas?) {
            if(this.mChart !is PolarChart) {
                super.drawWeb(c)
                return
            }
            val chart = this.mChart as? PolarChart ?: return
            if (c == null) return
            val sliceAngle = this.mChart.sliceAngle

            // calculate the factor that is needed for transforming the value to
            // pixels
            val factor = this.mChart.factor

            val rotationangle = this.mChart.rotationAngle

            val center = this.mChart.centerOffsets

            // draw an indicator circle at the outer end of each axis
            mWebPaint.setStrokeWidth(this.mChart.webLineWidth)
            mWebPaint.color = (this.mChart.webColor)
            mWebPaint.alpha = (this.mChart.webAlpha)

            // Step between axes that get an indicator; for example, 6 entries with
            // skipWebLineCount 1 gives axes 0, 2 and 4.
            val xIncrements = 1 + this.mChart.skipWebLineCount
            // Throws ClassCastException unless the chart data is RadarData and its maxEntryCountSet is IRadarDataSet.
            val maxEntryCount = ((this.mChart.data as RadarData).maxEntryCountSet as IRadarDataSet).entryCount

            val p: MPPointF = MPPointF.getInstance(0f, 0f)

            // Indicator dot radius, converted to pixels with the same factor used for values.
            val size = chart.radiusCircleIndicator * factor
            val paint = Paint().apply {
                color = chart.colorCircleIndicator
            }
            for (i in 0..< maxEntryCount step xIncrements) {
                // Every indicator sits at the full y range, the outer edge of the chart.
                val r: Float = this.mChart.yRange * factor

                computePosition(center, r, sliceAngle * i  + rotationangle, p)
                c.drawCircle(p.x, p.y, size, paint)
            }
            MPPointF.recycleInstance(p)

            // draw the inner-web
            mWebPaint.setStrokeWidth(this.mChart.webLineWidthInner)
            mWebPaint.color = (this.mChart.webColorInner)
            mWebPaint.alpha = (this.mChart.webAlpha)

            val labelCount = chart.numWebCircles
            val range = (this.mChart.yAxis.axisMaximum - this.mChart.yChartMin)
            val p1out: MPPointF = MPPointF.getInstance(0f, 0f)
            val p2out: MPPointF = MPPointF.getInstance(0f, 0f)

            for (index in 1..labelCount) {
                // Evenly spaced radii ending at axisMaximum; with a range of 90 and three circles,
                // they sit at 30, 60 and 90 times factor.
                val r = range * factor * index / labelCount
                c.drawCircle(center.x, center.y, r, mWebPaint)
            }
            MPPointF.recycleInstance(p1out)
            MPPointF.recycleInstance(p2out)
        }
    }

}
