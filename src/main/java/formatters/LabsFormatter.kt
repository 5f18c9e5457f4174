package formatters

import android.content.Context
import app.resources2.ResourceIds2
import java.text.SimpleDateFormat
import java.util.Locale

/** Texts of the lab results by date. */
object LabsFormatter {
    /** The text shown when a date has no results to list. */
    fun title(context: Context): String = context.getString(ResourceIds2.labResultsEmpty)

    /** The date above the results, for example "Mar 05, 2024"; a new instance per call. */
    fun dateFormat(): SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
}
