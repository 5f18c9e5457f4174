/*
 * Adds two Activity extensions: one hands plain text to the system share chooser, and the other
 * opens a themed date picker at a given date. The picker routes the chosen year, month and day
 * through a private helper that rebuilds them into a Date for the callback.
 */
package app.chart

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.DatePicker
import app.R
import java.util.Calendar
import java.util.Date

fun Activity.shareText(text: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }

    val shareIntent = Intent.createChooser(sendIntent, null)
    startActivity(shareIntent)
}

fun Activity.showDatePicker(initialDate: Date, onDatePick: (Date) -> Unit) {
    val cal = Calendar.getInstance()
    cal.time = initialDate
    DatePickerDialog(this, R.style.DatePickerTheme, { view, year, month, dayOfMonth ->
        onDatePicked(onDatePick, view, year, month, dayOfMonth)
    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show()
    }
}

private fun onDatePicked(onDatePicked: (Date) -> Unit, view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
    val c = Calendar.getInstance()
    // Only the date fields are set, so the resulting Date keeps the current time of day. The month
    // is zero-based, as both the picker and Calendar use it.
    c.set(year, month, dayOfMonth)

    onDatePicked(c.time)
}
