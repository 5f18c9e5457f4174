/*
 * Seek bar with a custom track and tinted thumb that writes a short text hint over the thumb.
 * onDraw lets the framework draw the bar, then measures the hint and places it at the thumb's
 * horizontal position for the current progress. The baseline is offset so the text sits vertically
 * centred. setProgressHint only stores the text, so the hint appears on the next draw.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.chart.DialogHelper
import app.chart.DimensUtils
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.FontRes

class HintSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    /**
     * Width used in onDraw to pull the hint toward the track centre at both ends.
     */
    private val thumbInset = DialogHelper.dpToPx(20)
    private val hintBounds = Rect()
    private val hintPaint: Paint = Paint().apply {
        this.color = Color.WHITE
        this.style = Paint.Style.FILL
        this.textSize = DialogHelper.dpToPx(12)
        this.typeface = ResourcesCompat.getFont(context, FontRes.secondary)
        this.textAlign = Paint.Align.CENTER
    }
    private var hint = ""
    private var thumb: Drawable? = ResourcesCompat.getDrawable(context.resources, CardDrawables.hint_seek_bar_thumb, null)
    private var thumbColor = ResourcesCompat.getColor(resources, ColorRes.hint_seek_bar_thumb, null)

    init {
        progressDrawable = ResourcesCompat.getDrawable(context.resources, CardDrawables.hint_seek_bar_track, null)
        thumbOffset = DimensUtils.dpToPxInt(context, 15)
        setThumb(thumb)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        hintPaint.getTextBounds(hint, 0, hint.length, hintBounds)
        setThumb(thumb)
        val thumbStart: Int = paddingLeft - getThumbOffset()
        val thumbEnd: Int = paddingRight - getThumbOffset()
        val trackWidth: Int = width - thumbStart - thumbEnd
        val thumbPercent: Float = progress.toFloat() / max
        // The last term shifts by +thumbInset/2 at 0% and by −thumbInset/2 at 100%. Example: width
        // 400, no padding, offset 15 gives trackWidth 430. At 50% the result is 0.5·430 − 15 =
        // 200, the middle.
        val thumbCenterX: Float = thumbPercent * trackWidth + thumbStart + (0.5f - thumbPercent) * thumbInset
        // drawText takes a baseline, so moving down half the text height centres the glyphs on the
        // bar.
        val thumbCenterY: Float = height / 2f + hintBounds.height() / 2f
        canvas.drawText(hint, thumbCenterX, thumbCenterY, hintPaint)
    }

    fun setProgressHint(hint: String) {
        this.hint = hint
    }

    fun setThumbColor(color: Int) {
        thumbColor = color
        // The wrapped thumb is tinted, then invalidate redraws the bar in the new colour.
        val wrappedDrawable = DrawableCompat.wrap(getThumb())
        DrawableCompat.setTint(wrappedDrawable, thumbColor)
        invalidate()
    }
}
