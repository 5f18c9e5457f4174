package labs.ui

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of the lab screens. */
object DateFormats {
    /** The date shown for a lab result, for example "Mar 05, 2024"; a new instance per call. */
    fun displayDateFormat(): SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
}
