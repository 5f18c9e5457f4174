/*
 * Draws a bell-curve image with a tip marker and vertical line positioned by a standard deviation.
 * onLayout derives a scale from the view size and calls updateBitmaps, which rebuilds the scaled
 * bitmaps plus the step width and bell offset that onDraw reads; setStdDev just stores a clamped
 * value and redraws.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min
import app.resources2.CardDrawables
import units.dp

class StdDeviationBellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
  View(context, attrs, defStyleAttr) {
  private val strokePaint = Paint().apply { color = Color.DKGRAY }

  private val rawBellBitmap = BitmapFactory.decodeResource(resources, CardDrawables.stdDeviationBell)
  private val rawTipBitmap = BitmapFactory.decodeResource(resources, CardDrawables.stdDeviationTip)

  private var scaledBellBitmap: Bitmap? = null
  private var tipBitmap: Bitmap? = null

  private var scale = 1f
  private val iconSize = dp(30f)

  private fun updateBitmaps() {
    scaledBellBitmap = Bitmap.createScaledBitmap(
      rawBellBitmap,
      (rawBellBitmap.width * scale).toInt(),
      (rawBellBitmap.height * scale).toInt(),
      false,
    )

    tipBitmap = Bitmap.createScaledBitmap(
      rawTipBitmap,
      (iconSize * scale).toInt(),
      (iconSize * scale).toInt(),
      false,
    )

    // Ten steps span the bell, so deviations clamped to -5..5 reach from its center to either
    // edge.
    stepWidth = scaledBellBitmap!!.width / 10f
    bellX = (width - scaledBellBitmap!!.width) / 2f
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Skips drawing until a non-empty layout has created both bitmaps.
    val bell = scaledBellBitmap ?: return
    val tip = tipBitmap ?: return

    // Calculate the tip's X between steps
    val tipX = bellX + bell.width / 2 + (deviation * stepWidth)

    // Draw bell image
    val startY = dp(4f) + tip.height

    canvas.drawBitmap(bell, bellX, startY, null)
    // Example: bellX 50, bell width 300 and deviation 2 give stepWidth 30 and tipX 50 + 150 + 60 =
    // 260; the origin moves left by half the stroke so the line centers there, but never below x =
    // 2.
    canvas.translate(max(tipX.toFloat() - strokePaint.strokeWidth / 2, 2f), 0f)
    canvas.drawBitmap(tip, 0f, 0f, null)
    canvas.drawLine(0f, 0f, 0f, startY + bell.height - dp(4f), strokePaint)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    val actualHeight = bottom - top
    val actualWidth = right - left
    val minimum = min(actualHeight, actualWidth)
    // A zero-size layout would scale the bitmaps to 0px, which Bitmap.createScaledBitmap rejects.
    if (minimum <= 0) return

    // The height-limited case fits the bell plus one icon height, and otherwise the bell width
    // fills the width. For example, height 200 with a 170 px bell and a 30 px icon gives scale 1.
    val myScale = if (minimum == actualHeight) {
      (rawBellBitmap.height.toFloat() + iconSize) / actualHeight
    }

    else {
      (rawBellBitmap.width / actualWidth.toFloat())
    }

    scale = 1f / myScale
    strokePaint.strokeWidth = dp(2f)
    updateBitmaps()
  }

  private var deviation = 0.0
  private var stepWidth = 0f
  private var bellX = 0f

  companion object {
    const val MAX_SIZE = 8
  }

  fun setStdDev(standardDeviation: Double) {
    deviation = standardDeviation.coerceIn(-5.0, 5.0)
    invalidate()
  }

  init {
    setWillNotDraw(false) // Make sure onDraw is called for this view
  }
}
