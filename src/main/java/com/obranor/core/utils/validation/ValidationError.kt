package com.obranor.core.utils.validation

import android.content.Context
import app.resources2.ResourceIds2
import messages.ErrorMessage

/** A field that failed its check, as the view models post it. */
typealias ValidationError = ErrorMessage

/** The dialog texts of a ValidationError. */
object ValidationMessages {

    fun title(error: ValidationError, context: Context): String =
        context.getString(ResourceIds2.invalid_input_title)

    /** The message with its arguments: resource ids resolved to their text, numbers as they are. */
    fun message(error: ValidationError, context: Context): String {
        val args = (error.args + (error.intArgs ?: emptyArray())).map {
            if (it.autoFormat) context.getString(it.value) else it.value
        }
        return context.getString(error.genericStringId, *args.toTypedArray())
    }
}
