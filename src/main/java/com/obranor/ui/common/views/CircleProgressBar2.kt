/*
 * Draws a circular progress indicator: a background ring, an arc swept clockwise from the top in
 * proportion to progress, and, when an icon or label is set, a blurred glow disc with a white
 * centre, a thin ring, the icon and centred texts. onSizeChanged derives all geometry (centre,
 * radius, stroke widths, glow size, arc and icon bounds) from the view size, and onDraw only reads
 * it. Drawing before the first size change therefore uses zero sizes. The setters store state, and
 * all except the two colour setters call invalidate.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import app.chart.DimensUtils
import app.data.CanvasTextUtils
import app.resources2.FontRes
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Renders a circular progress bar with an optional icon and labels.
 */
class CircleProgressBar2 @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fraction of a full turn. For example, 0.25 sweeps 90 degrees.
     */
    private var progress = 0f
    @ColorInt
    private var progressBackgroundColor = Color.LTGRAY
    @ColorInt
    private var progressColor = 0xFFAEDDF8.toInt()
    private var icon: Drawable? = null
    private var label: String? = null
    private var subLabel: String? = null
    private var centerX = 0.0f
    private var centerY = 0.0f
    private var radius = 0.0f
    private var roundCorners = false
    private val arcBounds: RectF = RectF()
    private val iconBounds: Rect = Rect()
    private val backgroundPaint: Paint = Paint().apply {
        color = progressBackgroundColor
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val ringPaint: Paint = Paint().apply {
        color = RING_COLOR
        style = Paint.Style.STROKE
        strokeWidth = DimensUtils.dpToPx(1, context).toFloat()
        isAntiAlias = true
    }
    private val glowPaint: Paint = Paint().apply {
        color = GLOW_COLOR
        isAntiAlias = true
    }
    private val centerPaint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val progressPaint: Paint = Paint().apply {
        color = progressColor
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val labelPaint: Paint = Paint().apply {
        color = Color.BLACK
        typeface = ResourcesCompat.getFont(context, FontRes.primary)
        isAntiAlias = true
    }
    private val subLabelPaint: Paint = Paint().apply {
        color = Color.GRAY
        typeface = ResourcesCompat.getFont(context, FontRes.secondary)
        isAntiAlias = true
    }
    /**
     * Extra radius of the blurred glow beyond the inner disc, set in onSizeChanged.
     */
    private var glowRadius = 0f

    companion object {
        @ColorInt
        private val RING_COLOR = Color.argb(80, 200, 200, 200)

        @ColorInt
        private val GLOW_COLOR = Color.argb(50, 200, 200, 200)
    }

    init {
        // Round caps are on by default. The next onSizeChanged replaces this corner effect with
        // one scaled to the stroke width.
        setProgressWithRoundCorners(true)
    }

    fun setIcon(id: Int) {
        setIcon(ResourcesCompat.getDrawable(resources, id, null))
    }

    fun setIcon(drawable: Drawable?) {
        icon = drawable
        invalidate()
    }

    fun setSubLabel(v: String?, toUpper: Boolean = true) {
        subLabel = if (toUpper) v?.uppercase(Locale.getDefault()) else v
        invalidate()
    }

    fun getProgress(): Float {
        return progress
    }

    fun getProgressBackgroundColor(): Int {
        return progressBackgroundColor
    }

    fun getProgressColor(): Int {
        return progressColor
    }

    fun getProgressWithRoundCorners(): Boolean {
        return roundCorners
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        // Angle 270 is the top of the circle in Android's clockwise angle system, so the arc
        // starts at 12 o'clock.
        canvas.drawArc(arcBounds, 270.0f, progress * 360f, false, progressPaint)
        if (icon != null || label != null) {
            // Shadows the field: the inner disc is 70% of the ring radius, and the glow circle
            // adds the field's glowRadius on top.
            val glowRadius = radius * 0.7f
            canvas.drawCircle(centerX, centerY, glowRadius + this.glowRadius, glowPaint)
            canvas.drawCircle(centerX, centerY, glowRadius, centerPaint)
            canvas.drawCircle(centerX, centerY, glowRadius, ringPaint)

            icon?.let {
                it.bounds = iconBounds
                it.draw(canvas)
            }
            label?.let {
                // Longer labels shrink. With radius 100, "75%" (3 chars) gives min(50, 63.3) = 50
                // and a 6-char label gives 31.7. The max(...,1) keeps an empty label from dividing
                // by zero.
                val labelSize = min(
                    radius / 2,
                    radius * 1.9f / max(it.length.toFloat(), 1.0f)
                )
                labelPaint.textSize = labelSize
                // The y is raised by a quarter of the text size, which leaves room below for the
                // sub-label.
                CanvasTextUtils.drawCenteredText(canvas, it, centerX, centerY - labelSize / 4, labelPaint)
            }
            subLabel?.let {
                // Integer division steps the size. With radius 100, 0–11 chars give 100/7 ≈ 14.3
                // and 12–23 chars give 100/8 = 12.5.
                val subLabelSize: Float = radius / ((it.length / 12) + 7)
                subLabelPaint.textSize = subLabelSize
                CanvasTextUtils.drawCenteredText(canvas, it, centerX,
                    centerY + radius / 4, subLabelPaint)
            }
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2.0f
        centerY = h / 2.0f
        // Example for 300×200: radius 100, pieceRadius ≈ 16.7, and the radius shrinks by 25 to 75.
        // Half the stroke then reaches 83.3, which leaves margin inside the view.
        radius = min(w, h) / 2.0f
        val pieceRadius = radius / 6
        radius -= pieceRadius * 1.5f
        progressPaint.strokeWidth = pieceRadius
        progressPaint.pathEffect = if (roundCorners) CornerPathEffect(pieceRadius / 2) else null
        backgroundPaint.strokeWidth = pieceRadius
        glowRadius = pieceRadius * 2.5f
        glowPaint.maskFilter = BlurMaskFilter(pieceRadius / 2, BlurMaskFilter.Blur.NORMAL)
        // These sizes are starting values; onDraw sets both text sizes again before drawing each
        // text.
        val textSize: Float = radius / 2.0f
        labelPaint.textSize = textSize
        subLabelPaint.textSize = textSize / 3
        // Kotlin indexed-set syntax for RectF.set(left, top, right, bottom). The arc bounds match
        // the background circle, so the arc overlays it.
        arcBounds[centerX - radius, centerY - radius, centerX + radius] = centerY + radius
        // The icon square is 0.8 of the radius wide. For example, radius 75 gives half 30 and a
        // 60px square.
        val iconSizeHalf: Int = (radius / 2.5f).toInt()
        iconBounds[(centerX - iconSizeHalf).toInt(), (centerY - iconSizeHalf).toInt(), (centerX + iconSizeHalf).toInt()] =
            (centerY + iconSizeHalf).toInt()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    /**
     * No invalidate here, so the new colour shows on the next redraw.
     */
    fun setProgressBackgroundColor(@ColorInt progressBackgroundColor: Int) {
        backgroundPaint.color = progressBackgroundColor
        this.progressBackgroundColor = progressBackgroundColor
    }

    fun setProgressColor(@ColorInt progressColor: Int) {
        progressPaint.color = progressColor
        this.progressColor = progressColor
    }

    fun setProgressLabel(label: String?) {
        this.label = label
        invalidate()
    }

    fun setProgressWithRoundCorners(roundCorners: Boolean) {
        if (roundCorners) {
            progressPaint.strokeJoin = Paint.Join.ROUND
            progressPaint.strokeCap = Paint.Cap.ROUND
            // This fixed 10px effect holds only until the next onSizeChanged.
            progressPaint.pathEffect = CornerPathEffect(10f)
        } else {
            progressPaint.strokeJoin = Paint.Join.BEVEL
            progressPaint.strokeCap = Paint.Cap.SQUARE
            progressPaint.pathEffect = null
        }
        this.roundCorners = roundCorners
        invalidate()
    }
}
