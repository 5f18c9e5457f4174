package utils

import android.content.Context
import androidx.annotation.StringRes

/** Reads a string resource for the views that take their texts through this helper. */
object StringResources {
    fun getString(context: Context, @StringRes id: Int): String = context.getString(id)
}
