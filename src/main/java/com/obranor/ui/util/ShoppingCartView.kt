/*
 * A small badge showing an item count. It is seeded from the itemCount XML attribute and updated
 * through setItems.
 */
package com.obranor.ui.util

import res.Styleables
import app.ui.binding.LabelBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

internal class ShoppingCartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LabelBinding

    fun setItems(items: Int) {
        this.binding.label.text = items.toString()
        // A count of 3 shows "3", while 0 or any negative number hides the label.
        this.binding.label.visibility = if (items > 0) VISIBLE else GONE
    }

    init {
        // The binding must be assigned before setItems runs, because setItems reads the label.
        this.binding = LabelBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, Styleables.ShoppingCart, 0, 0
        )
        try {
            // The count defaults to 0 when the attribute is absent, so the badge starts hidden.
            setItems(typedArray.getInt(Styleables.itemCount, 0))
        } finally {
            // Recycled in finally, so the typed array is released even if setItems throws.
            typedArray.recycle()
        }
    }
}
