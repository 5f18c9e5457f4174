/*
 * Shows a long-duration snackbar whose look is replaced by an inflated action row with a title, a
 * subtitle and a clickable label that calls the given callback.
 */
package app.report2

import app.callbacks.AcceptCallback
import app.ui.binding.DialogActionsBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(titleText: String, subtitleText: String, buttonText: String, onClick: AcceptCallback): Snackbar {
    // The message is empty because the custom row supplies all of the visible text.
    val snackbar = Snackbar.make(this, "", Snackbar.LENGTH_LONG)

    val inflater  = LayoutInflater.from(snackbar.context)
    val dialog
        = DialogActionsBinding.inflate(inflater)

    dialog
        .run {
            rowValue.text = titleText
            rowCaption.text = subtitleText
            rowLabel.text = buttonText
            rowLabel.setOnClickListener { onClick.invoke() }
        }

    val snackbarView = snackbar.view as Snackbar.SnackbarLayout
    // A transparent background and zero padding leave only the custom row visible.
    snackbarView.setBackgroundColor(Color.TRANSPARENT)
    snackbarView.setPadding(0, 0, 0, 0)
    // Index 0 places the row ahead of the snackbar's own content view.
    snackbarView.addView(dialog.root, 0)
    snackbar.show()

    // The snackbar is returned so the caller can dismiss it; clicking the label only invokes the
    // callback.
    return snackbar
}
