/*
 * Draws a progress ring whose geometry is set in onSizeChanged and whose state the setters change.
 * Each setter except setProgressDisplay updates progress, max or one of the two paints and then
 * calls invalidate, so the next onDraw uses the change. onSizeChanged fits a square into the
 * padded area, gives both paints a stroke of a tenth of its side and stores the arc bounds. onDraw
 * reads progress and max only to work out the sweep.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.min

/**
 * A ring showing an integer progress out of max: the arc colour draws the full ring, the progress
 * colour the part reached, clockwise from the top.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The setters keep this within 0..max, so the sweep stays between 0 and 360 degrees.
     */
    private var progress = 0
    /**
     * After setMax this is never zero or negative, because onDraw divides by it.
     */
    private var max = 100
    private val bounds = RectF()

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.DKGRAY
    }

    /** Sets the progress without redrawing; the next draw shows it. */
    fun setProgressDisplay(value: Int) {
        // With max 100, a value of 150 is stored as 100 and -5 as 0.
        progress = value.coerceIn(0, max)
    }

    fun setProgressDisplayAndInvalidate(value: Int) {
        setProgressDisplay(value)
        invalidate()
    }

    fun setMax(value: Int) {
        // A zero or negative max becomes 1. Progress is clamped again because a lower max can
        // leave it above the new max: progress 80 with max set to 50 becomes 50.
        max = if (value > 0) value else 1
        progress = progress.coerceIn(0, max)
        invalidate()
    }

    /** A soft shadow under the progress arc. */
    fun setShadow(shadow: Boolean) {
        if (shadow) {
            // The shadow layer is drawn with software rendering. Turning the shadow off clears the
            // layer but keeps the layer type already set.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            progressPaint.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_RADIUS / 2, Color.argb(80, 0, 0, 0))
        } else {
            progressPaint.clearShadowLayer()
        }
        invalidate()
    }

    fun setProgressWithRoundCorners(roundCorners: Boolean) {
        progressPaint.strokeCap = if (roundCorners) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    fun setProgressColor(@ColorInt color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setArcColor(@ColorInt color: Int) {
        arcPaint.color = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Worked example: a 200x120 view with no padding gives size 120, stroke 12 and inset
        // 12/2+6=12. Then left is (200-120)/2=40 and top is 0, so the bounds are (52, 12, 148,
        // 108).
        val size = min(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom).toFloat()
        val stroke = size / 10f
        arcPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        // The stroke and the shadow are drawn inside the view.
        val inset = stroke / 2 + SHADOW_RADIUS
        val left = paddingLeft + (w - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (h - paddingTop - paddingBottom - size) / 2
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(bounds, 0f, 360f, false, arcPaint)
        // Progress is multiplied by 360f before the division, so 25 of 100 gives 90 degrees.
        // Starting at -90 puts the start at the top, and a positive sweep runs clockwise. At zero
        // progress the arc is skipped.
        val sweep = 360f * progress / max
        if (sweep > 0f) canvas.drawArc(bounds, -90f, sweep, false, progressPaint)
    }

    private companion object {
        const val SHADOW_RADIUS = 6f
    }
}
