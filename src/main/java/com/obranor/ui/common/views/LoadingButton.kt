/*
 * Button card that swaps its text for a progress indicator while loading and disables the card
 * until loading ends. The text comes from an XML attribute and falls back to a default string
 * resource when that attribute is missing or empty.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.resources2.ResourceIds2
import app.resources2.StyleableRes
import app.ui.binding.LoadingButtonBinding

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(attrs, StyleableRes.LoadingButton, 0, 0).apply {
            try {
                // getString gives null for a missing attribute, so both null and "" fall back to
                // the default text.
                binding.text.text = getString(StyleableRes.LoadingButton_text).let { if (it.isNullOrEmpty()) context.resources.getString(ResourceIds2.loading_button_default_text) else it }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Written only by setLoading.
     */
    private var loading: Boolean = false


    fun getText(): String = binding.text.text.toString()

    /**
     * Takes a colour resource id, resolved through ContextCompat, not a colour int.
     */
    fun setButtonColor(@ColorRes colorRes: Int) {
        binding.card.setCardBackgroundColor(ContextCompat.getColor(context, colorRes))
    }


    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (this.loading) {
            binding.text.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
        } else {
            binding.text.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
        }
        // The card is disabled while loading and re-enabled when loading is set to false.
        binding.card.isEnabled = !this.loading
    }

    fun setText(text: String?) {
        // Text set during loading stays hidden until setLoading(false) shows it.
        binding.text.text = text
    }
}
