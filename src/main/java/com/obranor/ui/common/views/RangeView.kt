/*
 * Draws markers over a rounded red-to-yellow-to-green gradient background. Each marker sits
 * horizontally at a fraction of the drawn width and appears as a coloured vertical line or as a
 * circle spanning the view's height. setMarkers replaces the list and invalidates, and onDraw
 * walks it, fetching one Paint per colour from a cache. The view gives itself layout params on
 * creation: full parent width and a height of 400 dp.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.chart.DimensUtils
import app.report2.linearGradientFactory
import app.report2.roundRectDrawable

class RangeView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
) : View(context, attrs, defStyle) {
	/**
	 * Paints are cached by colour int, so repeated colours reuse one Paint across draws. Circle
	 * paints are stored in strokePaints and line paints in fillPaints, and both use the default
	 * fill style.
	 */
	private val fillPaints = mutableMapOf<Int, Paint>()
	private val strokePaints = mutableMapOf<Int, Paint>()
	private var markers: List<RangeMarker>? = null
	private val strokeWidth = DimensUtils.dpToPx(2, context)
	
	private val labelSize = DimensUtils.spToPx(8, context)
	
	private val blackPaint = Paint().apply {
		color = Color.BLACK
		style = Paint.Style.FILL
		textSize = labelSize
	}
	private val greyPaint = Paint().apply {
		color = Color.GRAY
		style = Paint.Style.FILL
		textSize = labelSize
	}
	
	private fun getCirclePaint(@ColorInt color: Int): Paint = strokePaints.getOrPut(color) {
		Paint().apply {
			this.color = color
		}
	}
	
	private fun getLinePaint(@ColorInt color: Int): Paint = fillPaints.getOrPut(color) {
		Paint().apply {
			this.color = color
			strokeWidth = this@RangeView.strokeWidth
		}
	}
	
	init {
		layoutParams =
			ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dpToPxInt(context, 400))
		
		// Deferred with post, so the gradient background is built in a later UI-thread message
		// rather than during construction.
		post {
			background = roundRectDrawable(
				size = 100,
				factory = linearGradientFactory(
					listOf(
						Color.RED to 0f,
						Color.YELLOW to 0.5f,
						Color.GREEN to 1f,
					)
				)
			)
		}
	}
	
	fun setMarkers(markers: List<RangeMarker>) {
		this.markers = markers
		invalidate()
	}
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		
		val clipBounds = canvas.clipBounds
		val width = clipBounds.width()
		
		markers?.forEach { marker ->
			val x = width * marker.percent - strokeWidth / 2f
			
			when (marker.type) {
				MarkerShape.LINE -> {
					// Lines always run from y 0 to y 200 in pixels, whatever the view's height.
					canvas.drawLine(
						x,
						0f,
						x,
						200f,
						getLinePaint(marker.color)
					)
				}
				
				MarkerShape.CIRCLE -> {
					// A radius of half the clip height makes the circle fill the view vertically.
					canvas.drawCircle(
						x,
						clipBounds.exactCenterY(),
						clipBounds.height() / 2f,
						getCirclePaint(marker.color)
					)
				}
			}
			
			marker.labels
		}
	}
	
	companion object
	
	/**
	 * onDraw multiplies percent by the width, so 0 is the left edge and 1 the right.
	 */
	data class RangeMarker(
		val percent: Float,
		val type: MarkerShape,
		@ColorInt val color: Int,
		val labels: MarkerLabels? = null,
	)
	
	enum class MarkerShape {
		LINE,
		CIRCLE,
	}
	
	abstract class MarkerLabels()
}
