/*
 * Shows a lab value against its low–high range as three divider bars for below, inside and above
 * the range. The bar the value falls in gets tinted, and a circle marker and two boundary lines
 * are drawn over the bars. bind stores the value and range, fills the labels and text sizes, then
 * invalidates. onLayout measures the bars relative to this view, picks the bar holding the value,
 * computes the marker's x, and centres the counter and hint labels over it, clamped to the view's
 * width. dispatchDraw paints after the children using the rects from layout, so nothing appears
 * until bind has run and a layout pass has followed.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.chart.DimensUtils
import app.report2.getRelativeBounds
import app.resources2.ColorRes
import app.resources2.Dimens
import app.ui.binding.GuidelineTextBinding
import com.obranor.core.models.labs.LabRange

class RangeCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = GuidelineTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * All text and marker sizes derive from this one dimension. For example, 50 px gives a radius
     * of 30 px and a strokeUnit of about 7.14.
     */
    private val sizeUnit = context.resources.getDimensionPixelSize(Dimens.rangeCircleSize).toFloat()
    private val radius = sizeUnit * 1.2f / 2f
    private val strokeUnit = sizeUnit / 7f

    private val normalTint = ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.rangeNormal))
    private val highTint = ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.rangeOutside))
    private val inRangeTint = ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.rangeInside))

    /**
     * Converted from dp to pixels, then used both as the paint width and to offset the boundary
     * lines by half a stroke.
     */
    private val strokeWidth = DimensUtils.dpToPx(2, context)

    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.markerFill)
    }

    private val strokePaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.markerStroke)
        strokeWidth = this@RangeCircleView.strokeWidth
        style = Paint.Style.STROKE
    }

    private val linePaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = this@RangeCircleView.strokeWidth
    }

    private var value: Float? = null
    private var range: LabRange? = null

    private var markerX: Float = 0f
    private var markerRect: Rect? = null
    private var middleRect: Rect? = null
    private var lowRect: Rect? = null
    private var highRect: Rect? = null

    init {
        setWillNotDraw(false)
    }

    companion object {}

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (range == null || value == null) return
        markerRect?.let {
            // Offsets both lines by half a stroke so they sit just outside the middle bar. For
            // example, a left edge at 100 with a 4 px stroke puts the line at x 98.
            val strokeOffset = strokeWidth / 2f

            // middleRect and markerRect are both assigned in onLayout, and markerRect is non-null
            // only after that pass.
            val leftLineX = middleRect!!.left - strokeOffset
            val rightLineX = middleRect!!.right + strokeOffset

            canvas.drawLine(
                leftLineX,
                it.top.toFloat(),
                leftLineX,
                it.bottom.toFloat(),
                linePaint
            )

            canvas.drawLine(
                rightLineX,
                it.top.toFloat(),
                rightLineX,
                it.bottom.toFloat(),
                linePaint
            )

            // Centres the circle vertically on the chosen bar. The fill is drawn first so the
            // outline stays on top.
            val y = it.top + it.height() / 2f
            canvas.drawCircle(markerX, y, radius, fillPaint)
            canvas.drawCircle(markerX, y, radius, strokePaint)
        }
    }

    fun bind(
        value: Float,
        range: LabRange,
        rangeStr: String,
        unit: String,
        emphasize: Boolean = false,
    ) {
        this.value = value
        this.range = range

        // The value is truncated, not rounded, so 5.9 shows as "5".
        binding.counterLabel.text = value.toInt().toString()
        if (rangeStr.isEmpty()) {
            binding.hintLabel.visibility = View.GONE
        } else {
            binding.hintLabel.visibility = View.VISIBLE
            binding.hintLabel.text = rangeStr
        }

        // Adds a leading space only when a unit is given, so a low of 3 with "mg" reads "3 mg" and
        // with no unit reads "3".
        val unitStr = if (unit.isNotEmpty()) " $unit" else ""

        binding.footerLabel.text = String.format("%d%s", range.low.toInt(), unitStr)
        binding.subtitleLabel.text = String.format("%d%s", range.high.toInt(), unitStr)

        // Resets all three bars first, so a rebind never keeps a highlight from an earlier value.
        binding.dividerTop.backgroundTintList = normalTint
        binding.dividerMiddle.backgroundTintList = normalTint
        binding.dividerBottom.backgroundTintList = normalTint

        // A value exactly equal to low or high counts as in range.
        when {
            value > range.high -> binding.dividerBottom.backgroundTintList = highTint
            value < range.low -> binding.dividerTop.backgroundTintList = highTint
            // in range
            else -> binding.dividerMiddle.backgroundTintList = inRangeTint
        }

        // Emphasis scales body text by 1.4, captions by 1.1 and the counter by 2. For example, a
        // strokeUnit of 10 gives 14, 11 and 20.
        val textFinal = strokeUnit * (if (emphasize) 1.4f else 1f)
        val captionFinal = strokeUnit * (if (emphasize) 1.1f else 1f)

        binding.counterLabel.textSize = if (emphasize) strokeUnit * 2f else strokeUnit
        binding.hintLabel.textSize = captionFinal
        binding.captionLabel.textSize = textFinal
        binding.titleLabel.textSize = textFinal

        binding.footerLabel.textSize = captionFinal
        binding.subtitleLabel.textSize = captionFinal

        // Only repaints. The marker position is recomputed in onLayout, not here.
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Bar bounds are measured on every layout, even before bind, so dispatchDraw and the label
        // clamping can rely on them.
        middleRect = getRelativeBounds(binding.dividerMiddle)
        lowRect = getRelativeBounds(binding.dividerTop)
        highRect = getRelativeBounds(binding.dividerBottom)

        if (value == null || range == null) return

        val v = value!!
        val r = range!!

        // Uses the same boundary rule as the tinting in bind.
        markerRect = when {
            v > r.high -> highRect
            v < r.low -> lowRect
            else -> middleRect
        }

        markerRect?.let { rect ->
            val zeroX = rect.left
            val countSize = (r.high - r.low).toFloat()
            val partWidth = rect.width().toFloat()
            val partSize = partWidth / countSize
            // Below range, the value is scaled against low across the low bar: left 0, width 100,
            // low 4 and v 2 give 50. Above range, the marker pins to the high bar's right edge. In
            // range: left 100, width 200, range 4..8 and v 6 give partSize 50, so x = 100 + 2 × 50
            // = 200.
            markerX = if (v < r.low) {
                zeroX + v * (partWidth / r.low.toFloat())
            } else if (v > r.high) {
                rect.right.toFloat()
            } else {
                zeroX + (v - r.low.toFloat()) * partSize
            }

            binding.apply {
                // Centres the label on the marker, then clamps it. For example, with a view width
                // of 300, a label width of 40 and markerX 290, posX 270 overflows and becomes 260.
                // A position left of the low bar's left edge becomes 0.
                var posX = markerX - counterLabel.width / 2f
                posX = when {
                    (posX + counterLabel.width) > this@RangeCircleView.width -> {
                        (this@RangeCircleView.width - counterLabel.width).toFloat()
                    }

                    posX < lowRect!!.left -> 0f
                    else -> posX
                }

                counterLabel.x = posX

                // The hint label gets the same centring and clamping as the counter.
                posX = markerX - hintLabel.width / 2f
                posX = when {
                    (posX + hintLabel.width) > this@RangeCircleView.width -> {
                        (this@RangeCircleView.width - hintLabel.width).toFloat()
                    }

                    posX < lowRect!!.left -> 0f
                    else -> posX
                }

                hintLabel.x = posX
            }
        }
    }
}
