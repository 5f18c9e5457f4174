/*
 * A card that shows an optional title, an optional description with an icon, and an optional
 * paragraph, all read from XML attributes when the view is inflated. Any section whose attribute
 * is missing is set to GONE. Assigning title or paragraph from code makes that section visible
 * again. The Spanned setters only swap in formatted text after inflation and leave visibility as
 * init set it.
 */
package com.obranor.ui.pdf.views.card

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PdfFaqBinding
import resources.Styleables

/**
 * FAQ card view
 */
class PdfFaqView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    // Declared before init, so the binding exists by the time init and the setters use it.
    private val binding = PdfFaqBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String
        get() = binding.titleText.text.toString()
        set(value) {
            // Hidden by init when the XML has no title, so a title assigned later would stay
            // invisible without this line.
            binding.titleContainer.visibility = View.VISIBLE
            binding.titleText.text = value
        }

    private var paragraph: String
        get() = binding.paragraphText.text.toString()
        set(value) {
            binding.paragraphText.visibility = View.VISIBLE
            binding.paragraphText.text = value
        }

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.PdfFaqView,
            0, 0
        )

        // The finally block recycles the TypedArray even if one of the setters throws.
        try {
            attributes.getString(Styleables.PdfFaqView_title)?.let {
                title = it
            } ?: run {
                binding.titleContainer.visibility = View.GONE
            }

            // The icon and the guideline are applied only when a description is given. Without a
            // guidelinePercent attribute the guideline sits at 0.6 of the width.
            attributes.getString(Styleables.PdfFaqView_description)?.let {
                val icon = attributes.getDrawable(Styleables.PdfFaqView_icon)
                binding.descriptionText.text = it
                binding.icon.setImageDrawable(icon)
                val guidePercent = attributes.getFloat(Styleables.PdfFaqView_guidelinePercent, 0.6F)
                binding.guideline.setGuidelinePercent(guidePercent)
            } ?: run {
                binding.descriptionContainer.visibility = View.GONE
            }

            attributes.getString(Styleables.PdfFaqView_paragraph)?.let {
                paragraph = it
            } ?: run {
                binding.paragraphText.visibility = View.GONE
            }
        } finally {
            attributes.recycle()
        }
    }

    // This does not touch descriptionContainer, so it stays GONE if the XML had no description.
    fun setFormattedDescText(text: Spanned) {
        binding.descriptionText.text = text
    }

    fun setFormattedParagraph(text: Spanned) {
        binding.paragraphText.text = text
    }
}
