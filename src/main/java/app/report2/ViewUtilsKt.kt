/*
 * Extension helpers for views and binding: colour views from a colour-scheme string, style titles
 * and search bars on CardViews, find the hosting Activity, debounce clicks and underline text.
 * Both scheme-based helpers use only the scheme's first seven characters, parsed as #RRGGBB, and
 * do nothing when it is null. Most card helpers end with a cast that throws unless the receiver is
 * a CardView.
 */
package app.report2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.binding.DetailSummaryBinding

fun DetailSummaryBinding.applyColorScheme(colorScheme: String?) {
    // Any characters after the seventh are dropped. A string shorter than seven characters makes
    // substring throw.
    colorScheme?.substring(0, 7)?.let { colorHex ->
        val colorSchemeInt = Color.parseColor(colorHex)
        divider.setBackgroundColor(colorSchemeInt)
        valueText.setTextColor(colorSchemeInt)
        buttonRow.setBackgroundTintList(ColorStateList.valueOf(colorSchemeInt))
    }
}

/**
 * Steps through nested ContextWrapper layers via baseContext until it finds an Activity. It
 * returns null on reaching a context that is not a wrapper.
 */
fun Context.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.setCardText(label: String?) {
    findViewById<TextView>(ResourceIds.cardTitle).text = label
    findViewById<TextView>(ResourceIds.cardTitle).setTextColor(
        ContextCompat.getColor(
            context,
            android.R.color.black
        )
    )
    // The cast fails with ClassCastException for a non-CardView receiver. It also smart-casts
    // this, so setCardBackgroundColor is available.
    this as CardView
    this.setCardBackgroundColor(
        ContextCompat.getColor(
            this.context,
            ColorRes.cardBackground
        )
    )
}

fun View.setSearchHint(hint: String?) {
    // The safe calls skip styling when the SearchView or its inner views are absent. The CardView
    // cast below still runs.
    findViewById<SearchView>(ResourceIds.searchView)?.apply {
        queryHint = hint
        // These are AppCompat SearchView's own ids for its query field and its clear button.
        findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
            this.setHintTextColor(Color.BLACK)
            this.setTextColor(Color.BLACK)
        }

        findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.apply {
            this.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        }
    }
    this as CardView
    this.setCardBackgroundColor(
        ContextCompat.getColor(
            this.context,
            ColorRes.cardBackground
        )
    )
}

/**
 * Unlike setCardText, this leaves the title colour alone and sets a white card background.
 */
fun View.setCardTitleText(label: String?) {
    findViewById<TextView>(ResourceIds.cardTitle).text = label
    this as CardView
    this.setCardBackgroundColor(
        ContextCompat.getColor(
            this.context,
            android.R.color.white
        )
    )
}

fun View.setDebouncedClickListener(
    debounceDelay: Long = 600L,
    listener: View.OnClickListener
) {
    // Each call captures its own timestamp, which all clicks on the installed listener share.
    var lastClickTime = 0L
    setOnClickListener {
        // The window runs from the last accepted click, because ignored clicks do not update the
        // time. With a 600 ms delay, a click accepted at 1000 ms blocks a click at 1400 ms and
        // allows one at 1700 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceDelay) {
            return@setOnClickListener
        }
        lastClickTime = SystemClock.elapsedRealtime()
        listener.onClick(this)
    }
}

fun View.recolorTextViews(
    colorScheme: String?,
    targetTextColorResId: Int = ColorRes.defaultTextColor
) {
    // Only TextViews whose current colour equals targetTextColorResId change. Each recursive call
    // re-parses the scheme.
    colorScheme?.substring(0, 7)?.let { colorHex ->
        val newColor = Color.parseColor(colorHex)

        // Any exception, such as a missing colour resource, is printed and swallowed, so
        // recolouring stops quietly at that point.
        try {
            if (this is ViewGroup) {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.recolorTextViews(colorScheme, targetTextColorResId)
                }
            } else if (this is TextView) {
                val targetColor = ContextCompat.getColor(context, targetTextColorResId)
                if (currentTextColor == targetColor) {
                    this.setTextColor(newColor)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun TextView.underlineText() {
    val spannableString = SpannableString(this.text)
    // The span covers the whole current text. Setting new text later drops the underline.
    spannableString.setSpan(UnderlineSpan(), 0, this.text.length, 0)
    this.text = spannableString
}
