/*
 * Hosts vertically scrolling nested children and takes a drag over itself when the child stops
 * consuming it. While a vertical nested scroll is active, each touch event is dispatched once with
 * interception blocked, so the child receives it. If the child left the event unhandled, or
 * onNestedScroll saw only unconsumed vertical distance, the same event is dispatched a second time
 * with interception allowed, letting this list scroll. The nested-scroll callbacks record the
 * target when the scroll is accepted and clear all flags when it stops.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
	private var scrollTarget: View? = null
	private var hasVerticalScroll = false
	private var unconsumedScroll = false
	/**
	 * True only during the first, child-only dispatch pass; onInterceptTouchEvent reads it to
	 * refuse interception.
	 */
	private var dispatchingTouch = false
	
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		val targetTouch = scrollTarget != null
		
		if (targetTouch) {
			dispatchingTouch = true
		}
		
		var handled = super.dispatchTouchEvent(ev)
		
		if (targetTouch) {
			dispatchingTouch = false
			
			// Dispatch again, now allowing interception, if the nested child left the scroll unconsumed
			if (!handled || unconsumedScroll) {
				handled = super.dispatchTouchEvent(ev)
			}
		}
		
		return handled
	}
	
	override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
		return !dispatchingTouch && super.onInterceptTouchEvent(e)
	}
	
	override fun onNestedScroll(
		target: View,
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int
	) {
		// Only the start of a gesture decides the outcome. Once the child consumes any vertical
		// distance, hasVerticalScroll latches, and later unconsumed distance no longer hands the
		// drag to this list.
		if (target == scrollTarget && !hasVerticalScroll) {
			if (dyConsumed != 0) {
				hasVerticalScroll = true
				unconsumedScroll = false
			} else if (dyUnconsumed != 0) {
				unconsumedScroll = true
				// Cancels a disallow-intercept request made through the child's parent, so this
				// list can intercept on the second dispatch.
				target.parent?.requestDisallowInterceptTouchEvent(false)
			}
		}
	}
	
	override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
		if (axes and View.SCROLL_AXIS_VERTICAL != 0) {
			scrollTarget = target
			hasVerticalScroll = false
			unconsumedScroll = false
		}
		
		super.onNestedScrollAccepted(child, target, axes)
	}
	
	override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
		// Accepts any nested scroll with a vertical component, whichever child started it.
		return axes and View.SCROLL_AXIS_VERTICAL != 0
	}
	
	override fun onStopNestedScroll(child: View) {
		scrollTarget = null
		hasVerticalScroll = false
		unconsumedScroll = false
	}
}
