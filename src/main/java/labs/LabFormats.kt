package labs

import java.text.SimpleDateFormat
import java.util.Locale

/** The date format of a lab result's history lines. */
fun historyFormat(): SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
