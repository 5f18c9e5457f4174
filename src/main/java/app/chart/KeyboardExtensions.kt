package app.chart

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for the activity's focused view, if any. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    view.hideKeyboardFromView()
}

/** Hides the soft keyboard of the window this view is in. */
fun View.hideKeyboardFromView() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}
