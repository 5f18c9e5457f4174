/*
 * Wraps one PdfProgressWithDataView in a card layout and configures it once, at construction. The
 * small attribute is forwarded to it, and its title colour is set to the shared title colour. The
 * wrapper has no data setters of its own, so callers fetch the inner view through getCard and bind
 * data on it directly.
 */
package com.obranor.ui.pdf.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.obranor.ui.pdf.views.PdfProgressWithDataView
import app.ui.binding.PdfCardBinding
import app.resources2.ColorRes
import resources.Styleables

class PdfProgressWithDataCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = PdfCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.PdfProgressWithDataCardView,
            0, 0
        )

        try {
            // When the attribute is absent, this is false and the regular size is used.
            val small = attributes.getBoolean(Styleables.PdfProgressWithDataCardView_small, false)
            binding.progressView.setSmall(small)
        } finally {
            attributes.recycle()
        }

        binding.progressView.let {
            it.title
            it.setTitleColor(ColorRes.TITLE)
        }
    }

    // Returns the live inner view rather than a copy, so changes made by the caller show up in
    // this card.
    fun getCard(): PdfProgressWithDataView {
        return binding.progressView
    }
}
