/*
 * Draws a bell-curve image with a filled dot that marks a standard-deviation score, with a text
 * label centred in the dot. onLayout rescales the image to the view size minus padding on each
 * side. setStdDev (clamped to ±3.3) and setValue store the data and redraw. The dot's x position
 * is linear across the image width, and its y comes from StdDevScale, measured against the value
 * at zero.
 */
package com.obranor.ui.pdf360

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.data.CanvasTextUtils
import app.resources2.CardDrawables
import app.resources2.ColorRes
import resources.FontRes
import stats.StdDevScale
import app.chart.DialogHelper

class Std360View
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        private const val DOT_SIZE = 8F
    }

    // The padding equals the dot radius in pixels, so a dot at the edge of the image still fits
    // inside the view.
    private var padding: Float = DialogHelper.dpToPx(DOT_SIZE)

    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.PRIMARY)
    }

    private val strokePaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 1F
        style = Paint.Style.STROKE
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = DialogHelper.dpToPx(DOT_SIZE)
        typeface = context.resources.getFont(FontRes.REGULAR)
    }

    private val baseBitmap = BitmapFactory.decodeResource(resources, CardDrawables.BELL_BASE)
    private var scaledBitmap: Bitmap? = null

    private var stdDev = 0.0
    private val scale = StdDevScale(0.0, 1.2)
    // The label shows -- until setValue is called.
    private var valueText: String = "--"



    init {
        setWillNotDraw(false)
    }

    private fun rescaleBitmap(width: Int, height: Int) {
        scaledBitmap = Bitmap.createScaledBitmap(baseBitmap, width, height, false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The normalized height at zero deviation is used as the full-height reference for the
        // dot's y.
        val maxY = scale.normalize(0.0)
        // Nothing is drawn until a layout pass has produced a scaled bitmap.
        scaledBitmap?.let {
            // A score of −3.3 maps to the left edge, 0 to the middle and 3.3 to the right edge.
            val bitmapX = it.width * (stdDev.toFloat() + 3.3F) / 6.6F
            val bitmapY = it.height * scale.normalize(stdDev) / maxY
            val x = bitmapX.toFloat() + padding
            // Subtracted from the bitmap height because canvas y grows downward. At zero
            // deviation, bitmapY equals the full height, so the dot sits on the image's top edge.
            val y = (it.height - bitmapY).toFloat() + padding
            canvas.drawBitmap(it, padding, padding, null)
            canvas.drawCircle(x, y, DialogHelper.dpToPx(DOT_SIZE), fillPaint)
            canvas.drawCircle(x, y, DialogHelper.dpToPx(DOT_SIZE), strokePaint)
            CanvasTextUtils.drawCenteredText(canvas, valueText, x, y, textPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Fits the bitmap inside the padding on every side. It is recreated on each layout pass
        // that leaves room for it.
        val width = right - left - padding.toInt() * 2
        val height = bottom - top - padding.toInt() * 2
        if (width > 0 && height > 0) rescaleBitmap(width, height) else scaledBitmap = null
    }

    fun setStdDev(value: Double) {
        var newValue = value
        // Clamping to the ±3.3 range used in onDraw keeps the dot within the image horizontally.
        if (newValue < -3.3) newValue = -3.3
        else if (newValue > 3.3) newValue = 3.3
        stdDev = newValue
        invalidate()
    }

    fun setValue(value: String) {
        valueText = value
        invalidate()
    }
}
