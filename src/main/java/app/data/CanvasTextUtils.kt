package app.data

import android.graphics.Canvas
import android.graphics.Paint

object CanvasTextUtils {

    /** Draws text centred horizontally on x, with its baseline at y. */
    fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        val width = paint.measureText(text)
        canvas.drawText(text, x - width / 2f, y, paint)
    }
}
