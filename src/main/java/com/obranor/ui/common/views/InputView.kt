/*
 * Labelled text field whose title, optional subtitle, hint and input type come from XML
 * attributes; getText and setText read and write the inner edit text.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.resources2.StyleableRes
import app.ui.binding.EditTextBinding
import com.obranor.ui.common.setVisibleIfNotBlank

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: EditTextBinding

    init {
        binding = EditTextBinding.inflate(LayoutInflater.from(context), this, true)
        context.theme.obtainStyledAttributes(attrs, StyleableRes.InputView, 0, 0).apply {
            try {
                binding.includedInput.title.text = getText(StyleableRes.InputView_title)
                getText(StyleableRes.InputView_subtitle).also {
                    binding.includedInput.descTv.text = it
                    // The subtitle's visibility follows its text through setVisibleIfNotBlank.
                    binding.includedInput.descTv.setVisibleIfNotBlank(it)
                }
                binding.input.hint = getText(StyleableRes.InputView_hint)

                // Uses the attribute value as the input type, or 0x90 when the attribute is
                // absent.
                binding.input.inputType = getInteger(StyleableRes.InputView_inputType, 0x90)
                // Unlimited lines with horizontal scrolling off make long text wrap instead of
                // scrolling sideways.
                binding.input.maxLines = Int.MAX_VALUE
                binding.input.setHorizontallyScrolling(false)
            } finally {
                recycle()
            }
        }
    }

    fun getText(): String {
        // Leading and trailing whitespace are dropped: "  a b " returns "a b".
        return this.binding.input.text.trim().toString()
    }

    fun setText(text: String) {
        this.binding.input.setText(text)
    }


}
