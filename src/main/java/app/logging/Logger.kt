/*
 * Gives Java and Kotlin callers static logging calls that check the tag's level before writing.
 */
package app.logging

import android.util.Log

/**
 * Wraps android.util.Log; each call logs only when the tag is loggable at its level.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        // By default a tag is loggable only at INFO and above, so debug messages stay silent
        // unless the tag's level is lowered via a system property.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message)
        }
    }

    @JvmStatic
    fun warnWithThrowable(tag: String, message: String, throwable: Throwable) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, throwable)
        }
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, message: String, throwable: Throwable) {
        // Passes the throwable so its stack trace is written with the message.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable)
        }
    }
}
