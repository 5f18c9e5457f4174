/*
 * Inflates a layout pairing an icon with a text label into this ConstraintLayout and fills both
 * from styled attributes. Attributes that are absent leave whatever the inflated layout already
 * shows.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import res.StyleableIds

class TextWithIconView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    View.inflate(context, LayoutIds.textWithIconView, this)
    // Inflation must come first so the icon and text views exist for the findViewById calls below.
    context.theme.obtainStyledAttributes(attrs, StyleableIds.TextWithIconView, 0, 0).apply {
      try {
        val icon = getDrawable(StyleableIds.TextWithIconView_icon)

        if (icon != null) findViewById<ImageView>(ResourceIds.icon).setImageDrawable(icon)

        val text = getString(StyleableIds.TextWithIconView_text)
        if (text != null) findViewById<TextView>(ResourceIds.text).text = text
      } finally {
        recycle()
      }
    }
  }
}
