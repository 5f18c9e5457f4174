/*
 * A report card with a title line and a description line. Both can be set from XML attributes when
 * the view is inflated, or later through the title and description properties. The properties have
 * no storage of their own and read and write the bound text views directly.
 */
package com.obranor.ui.pdf.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CardTextBinding
import resources.Styleables

/**
 * Summary card view for reports.
 */
class PdfSummaryCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = CardTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.PdfSummaryCardView,
            0, 0
        )

        // Each setter runs only when its attribute is present, so a missing attribute leaves the
        // layout's own text in place.
        attributes.getString(Styleables.PdfSummaryCardView_title)?.let {
            title = it
        }

        attributes.getString(Styleables.PdfSummaryCardView_description)?.let {
            description = it
        }
        attributes.recycle()
    }

    // Declared after init, but these properties have no backing field, so init can call their
    // setters. They need only binding, which is initialized before init runs.
    var title: String
        get() = binding.dialogTxtView.text.toString()
        set(value) {
            binding.dialogTxtView.text = value
        }

    var description: String
        get() = binding.setValue.text.toString()
        set(value) {
            binding.setValue.text = value
        }
}
