package com.obranor.ui.pdf.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obranor.ui.common.views.CircleProgressBar2
import app.ui.binding.CircleProgressBinding
import resources.R

/**
 * A circular progress bar with a title and two labels for PDF views.
 *
 * Exposed surface:
 *  - `title` / `label1` / `label2`  — the three text rows
 *  - `setSmall()` / `setTitleColor()` — the two styling calls
 *  - [progressBar]               — the inner progress bar
 */
class PdfProgressWithDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Mapping: title goes to percentText, label1 to titleText, label2 to subtitleText.
     */
    private val b = CircleProgressBinding.inflate(LayoutInflater.from(context), this, true)

    // Last value passed to setSmall
    private var isSmall = false

    /** The inner circular progress bar. */
    val progressBar: CircleProgressBar2 get() = b.progressView

    /** The title text. */
    var title: String
        get() = b.percentText.text.toString()
        set(value) { b.percentText.text = value }

    /** The first label. */
    var label1: String
        get() = b.titleText.text.toString()
        set(value) { b.titleText.text = value }

    /** The second label. */
    var label2: String
        get() = b.subtitleText.text.toString()
        set(value) { b.subtitleText.text = value }

    /**
     * `small` styling — smaller title text + labels.
     */
    fun setSmall(small: Boolean) {
        // Sizes in sp. Small: title 10, label1 10, label2 8. Normal: 11, 16, 11.
        b.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (small) 10f else 11f)
        b.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (small) 10f else 16f)
        b.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (small) 8f else 11f)
        isSmall = small
    }

    /** Tints the title with the given color resource. */
    fun setTitleColor(colorRes: Int) {
        // colorRes must be a color resource id, not a resolved color value.
        b.percentText.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Must stay below b and isSmall. Kotlin runs initializers in declaration order, so the setters
     * called here need those already set.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.PdfProgressWithDataView, 0, 0
        ).apply {
            try {
                getString(R.styleable.PdfProgressWithDataView_title)?.let { title = it }
                getString(R.styleable.PdfProgressWithDataView_label1)?.let { label1 = it }
                // Optional drawable
                getDrawable(R.styleable.PdfProgressWithDataView_icon)
                    ?.let { progressBar.setIcon(it) }
                // Always runs, with a default of false, so normal sizes apply even without the
                // attribute. label2 has no attribute and is set only in code.
                setSmall(getBoolean(R.styleable.PdfProgressWithDataView_small, false))
            } finally {
                recycle()
            }
        }
    }
}
