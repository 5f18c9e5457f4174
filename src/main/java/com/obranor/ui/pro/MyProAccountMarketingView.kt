/*
 * Inflates a fixed marketing layout into this frame during construction and holds no state,
 * listeners or other behaviour beyond that.
 */
package com.obranor.ui.pro

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.resources2.LayoutIds

class MyProAccountMarketingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(LayoutIds.myProAccountMarketingView, this)
    }
}
