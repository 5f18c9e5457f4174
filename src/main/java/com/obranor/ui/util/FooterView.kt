/*
 * A fixed-height, full-width footer whose content layout is picked at runtime from a FooterType.
 * inflateLayout replaces a ViewStub with that type's layout and keeps the inflated root. Every
 * setter then looks up the button, its text or one of the two text lines inside that root. Before
 * inflateLayout has run these lookups yield null, so the setters silently do nothing.
 */
package com.obranor.ui.util

import app.callbacks.AcceptCallback
import report.FooterType
import app.resources2.ColorRes
import app.resources2.Dimens
import app.resources2.ResourceIds
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

internal class FooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built with the same attributes as this view; it serves only as the placeholder that
     * inflateLayout swaps out.
     */
    private val stub: ViewStub = ViewStub(context, attrs)

    private var inflated: ViewGroup? = null

    init {
        // Width fills the parent and height comes from the footerHeight dimension.
        this.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(Dimens.footerHeight)
        )
        addView(this.stub)
    }

    /**
     * Looked up again on every access, so it is null before inflation or when the chosen layout
     * lacks this id.
     */
    private val button: CardView?
        get() = this.inflated?.findViewById(ResourceIds.button)

    private val line1TextView: TextView?
        get() = this.inflated?.findViewById(ResourceIds.line1)

    private val line2TextView: TextView?
        get() = this.inflated?.findViewById(ResourceIds.line2)

    fun inflateLayout(type: FooterType, listener: ViewStub.OnInflateListener?) {
        this.stub.layoutResource = type.layoutResource
        this.stub.setOnInflateListener(listener)
        // A ViewStub leaves its parent once inflated, so this may run only once per FooterView.
        this.inflated = this.stub.inflate() as ViewGroup
    }

    fun setButtonClickListener(acceptCallback: AcceptCallback?) {
        val button = button
        // A null callback clears any listener set earlier.
        if (acceptCallback == null) button?.setOnClickListener(null)
        else button?.setOnClickListener { invokeAction(acceptCallback, it) }
    }

    /**
     * Expects a color resource id, which is resolved against this view's context.
     */
    fun setButtonColor(color: Int) {
        button?.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    /**
     * Overrides any color given to setButtonColor: primary when enabled, disabled otherwise.
     */
    fun setButtonEnabled(enabled: Boolean) {
        button?.isEnabled = enabled
        button?.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (enabled) ColorRes.primary else ColorRes.disabled
            )
        )
    }

    fun setButtonText(text: String) {
        button?.findViewById<TextView>(ResourceIds.buttonText)?.text = text
    }

    fun setLine1(text: String) {
        line1TextView?.text = text
    }

    fun setLine2(text: String) {
        line2TextView?.text = text
    }

    /**
     * The clicked view is ignored; only the callback runs.
     */
    private fun invokeAction(acceptCallback: AcceptCallback, v: View?): Unit {
        return acceptCallback.invoke()
    }

}
