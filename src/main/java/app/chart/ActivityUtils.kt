package app.chart

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.ui.components.CustomDialogBuilder
import base.BaseFragment

/** The screen's host activity as the AppCompatActivity every host of the app is. */
fun BaseFragment.toAppCompatActivity(): AppCompatActivity = activity as AppCompatActivity

/**
 * A dialog with a title, a message and one confirming button; the action runs when that button
 * is pressed. Nothing is shown while the screen has no activity.
 */
fun BaseFragment.showConfirmDialog(title: String, message: String, @StringRes buttonRes: Int, onConfirm: () -> Unit) {
    val context = activity ?: return
    CustomDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setThirdButton(buttonRes) { _, _ -> onConfirm() }
        .create()
        .show()
}

/** A message with the app's message title and a single dismiss button. */
fun BaseFragment.showMessageDialog(message: String) {
    val context = activity ?: return
    CustomDialogBuilder.showMessageDialog(context, message) {}
}
