/*
 * Applies a Compose DrawStyle to the text paint. Fill switches the paint to fill mode. Stroke sets
 * stroke mode and copies the width and miter, with join and cap mapped to Android Paint enums. Any
 * other DrawStyle leaves the paint unchanged, and a null paint is ignored.
 */
package app.text.spans

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class StrokeSpan(
    private val style: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    /**
     * Any cap value not listed falls back to BUTT.
     */
    private fun StrokeCap.toCapStyle(): Paint.Cap = when (this) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Any join value not listed falls back to MITER.
     */
    private fun StrokeJoin.toJoinStyle(): Paint.Join = when (this) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(tp: TextPaint?) {
        val paint = tp ?: return

        // This when is not exhaustive, so a DrawStyle that is neither Fill nor Stroke changes
        // nothing.
        when (style) {
            Fill -> {
                paint.style = Paint.Style.FILL
            }
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                paint.strokeJoin = style.join.toJoinStyle()
                paint.strokeCap = style.cap.toCapStyle()
                // the stroke's path effect is read but text is drawn without one
                style.pathEffect
                paint.pathEffect = null
            }
        }
    }
}
