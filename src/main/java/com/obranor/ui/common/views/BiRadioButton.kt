/*
 * Two-option choice: a title and a pair of checkable options whose texts come from XML attributes,
 * kept mutually exclusive by listeners on both options. Each listener sets the other option to the
 * opposite state and hides the soft keyboard. Callers work with plain indices: setSelection drives
 * the pair through setCheckedBySelection, and getSelection reads it back as 0 or 1.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.chart.hideKeyboardFromView
import app.resources2.StyleableRes
import app.ui.binding.RadioChoiceBinding

class BiRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = RadioChoiceBinding.inflate(LayoutInflater.from(context), this, true)
    private var extraValue: Int = 0

    init {
        context.theme.obtainStyledAttributes(attrs, StyleableRes.BiRadioButton, 0, 0).apply {
            try {
                binding.label.text = getText(StyleableRes.BiRadioButton_title)
                binding.firstOption.text = getText(StyleableRes.BiRadioButton_leftText)
                binding.secondOption.text = getText(StyleableRes.BiRadioButton_rightText)
            } finally {
                recycle()
            }
        }

        // The layout editor preview gets the texts but no listeners.
        if (!isInEditMode) {
            bindListeners()
        }
    }

    private fun bindListeners() {
        binding.firstOption.setOnCheckedChangeListener { button, isChecked ->
            onFirstToggled(this, button, isChecked)
        }

        binding.secondOption.setOnCheckedChangeListener { button, isChecked ->
            onSecondToggled(this, button, isChecked)
        }

    }

    fun getSelection(): Int {
        val firstChecked = binding.firstOption.isChecked
        val secondChecked = binding.secondOption.isChecked
        // Both checked or neither checked also reports 0, the same as the first option.
        return if (firstChecked && !secondChecked) {
            0
        } else if (!firstChecked && secondChecked) {
            1
        } else {
            0
        }
    }

    fun setSelection(index: Int) {
        extraValue = index
        setCheckedBySelection(extraValue)
    }

    /**
     * With the listeners bound, each assignment also flips the other option, so an index other
     * than 0 or 1 ends with the first option checked. Example: index 2 with the second checked;
     * unchecking the second makes its listener check the first.
     */
    private fun setCheckedBySelection(index: Int) {
        val firstChecked = index == 0
        val secondChecked = index == 1

        binding.firstOption.isChecked = firstChecked
        binding.secondOption.isChecked = secondChecked
    }

    companion object {
        private fun onFirstToggled(
            view: BiRadioButton,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            view.binding.secondOption.isChecked = !isChecked
            // Closes any open soft keyboard once a choice is made.
            view.hideKeyboardFromView()
        }

        private fun onSecondToggled(
            view: BiRadioButton,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            view.binding.firstOption.isChecked = !isChecked
            view.hideKeyboardFromView()
        }
    }
}
