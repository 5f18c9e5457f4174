/*
 * A full-parent overlay that shows a centred 60dp indeterminate spinner, tinted with the primary
 * color, over the loadingBackground color. Because it is clickable and focusable, it takes touches
 * and focus away from the views beneath it while shown. setLoading switches it between VISIBLE and
 * GONE.
 */
package com.obranor.ui.util

import app.chart.DimensUtils
import app.resources2.CardDrawables
import app.resources2.ColorRes
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat

/**
 * Full-parent-size frame containing a progress view on a background.
 * It consumes touches while displayed to prevent interaction with underlying views.
 */
internal class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var loading: Boolean = false

    init {
        this.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val progressView = ProgressBar(context)
        progressView.isIndeterminate = true
        progressView.indeterminateDrawable =
            ContextCompat.getDrawable(context, CardDrawables.spinner)
        progressView.indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.primary))
        // The spinner is 60dp square, converted to pixels for this context's density.
        val params = LayoutParams(
            DimensUtils.dpToPx(60, context).toInt(),
            DimensUtils.dpToPx(60, context).toInt()
        )
        params.addRule(CENTER_IN_PARENT)
        addView(progressView, params)
        // These flags make the overlay take every tap itself, so taps never reach the views
        // underneath.
        this.isClickable = true
        this.isFocusable = true
        this.setBackgroundColor(ContextCompat.getColor(context, ColorRes.loadingBackground))
    }

    fun setLoading(isLoading: Boolean) {
        // GONE removes the overlay from both layout and touch dispatch, so the views beneath
        // respond again.
        visibility = if (isLoading) VISIBLE else GONE
        this.loading = isLoading
    }

}
