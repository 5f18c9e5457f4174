// Stand-in for ChatKit's MessageInput (com.stfalcon.chatkit, not served): an input that hands the typed text to its listener.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

/**
 * A text field and a send button. Send hands the typed text to the listener; the field is cleared
 * when the listener accepts it. Blank text is not handed on.
 */
class MessageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    fun interface InputListener {
        /** Returns true when the text was taken, so the field is cleared. */
        fun onSubmit(input: CharSequence): Boolean
    }

    private val inputEditText: EditText = EditText(context)
    private val button: ImageButton = ImageButton(context)
    private var listener: InputListener? = null

    init {
        orientation = HORIZONTAL
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        button.setImageResource(android.R.drawable.ic_menu_send)
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        button.setOnClickListener { submit() }
    }

    fun setInputListener(listener: InputListener?) {
        this.listener = listener
    }

    private fun submit() {
        val text = inputEditText.text?.toString() ?: ""
        if (text.isBlank()) return
        if (listener?.onSubmit(text) == true) inputEditText.setText("")
    }
}
