package labs

import android.content.Context
import app.resources2.ResourceIds2

/** Texts of the lab overview. */
object LabsUi {
    /** The text shown while there are no lab results. */
    fun headerText(context: Context): String = context.getString(ResourceIds2.labOverviewEmpty)
}
