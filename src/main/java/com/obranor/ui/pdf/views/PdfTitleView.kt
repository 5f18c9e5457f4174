package com.obranor.ui.pdf.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.IconLabelBinding
import resources.R

/**
 * A title row with an optional icon for PDF views.
 *
 * Exposed surface:
 *  - `title` (setter)  — the title text
 *  - `setIcon(res)`    — the icon drawable resource
 */
class PdfTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this layout, so the icon and label become its children.
     */
    private val b = IconLabelBinding.inflate(LayoutInflater.from(context), this, true)

    /** The title text. */
    var title: String
        get() = b.label.text.toString()
        set(value) { b.label.text = value }

    /** Sets the icon from a drawable resource. */
    fun setIcon(iconRes: Int) {
        b.icon.setImageResource(iconRes)
    }

    /**
     * Placed after b, because initializers run in declaration order.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.PdfTitleView, 0, 0).apply {
            try {
                getString(R.styleable.PdfTitleView_title)?.let { title = it }
                // Optional drawable
                getDrawable(R.styleable.PdfTitleView_icon)?.let { b.icon.setImageDrawable(it) }
            } finally {
                recycle()
            }
        }
    }
}
