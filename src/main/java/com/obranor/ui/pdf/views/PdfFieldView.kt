/*
 * Displays a name and description row that inflates its layout into itself. Text given by XML
 * attributes is applied once at construction, and the name and description properties then read
 * and write the text views directly.
 */
package com.obranor.ui.pdf.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PdfFieldBinding
import resources.R

/**
 * A name and description row for PDF views.
 */
class PdfFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view, so the inflated layout becomes its child.
     */
    private val binding = PdfFieldBinding.inflate(LayoutInflater.from(context), this, true)

    // Last values passed to the setters
    private var cachedName: String = ""
    private var cachedDescription: String = ""

    /**
     * A missing attribute leaves the layout's default text, and recycle in finally releases the
     * TypedArray even if a read throws.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.PdfFieldView, 0, 0).apply {
            try {
                getString(R.styleable.PdfFieldView_name)?.let { binding.name.text = it }
                getString(R.styleable.PdfFieldView_description)?.let { binding.description.text = it }
            } finally {
                recycle()
            }
        }
    }

    /**
     * The getter reads the text view, so it also returns text set from XML.
     */
    var name: String
        get() = binding.name.text.toString()
        set(value) {
            binding.name.text = value
            cachedName = value
        }

    var description: String
        get() = binding.description.text.toString()
        set(value) {
            binding.description.text = value
            cachedDescription = value
        }
}
