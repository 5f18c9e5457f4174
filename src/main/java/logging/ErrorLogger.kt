package logging

import android.util.Log

/**
 * The app's sink for errors and notable events: each goes to the log under one tag, errors with
 * their stack trace.
 */
object ErrorLogger {
    private const val TAG = "ObraNor"

    @JvmStatic
    fun log(error: Throwable?) {
        Log.e(TAG, error?.message ?: "error", error)
    }

    @JvmStatic
    fun log(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logError(error: Throwable?) = log(error)

    /** An error worth reporting beyond the log line: logged with its stack trace. */
    @JvmStatic
    fun report(error: Throwable?) = log(error)

    @JvmStatic
    fun logMessage(message: String) {
        Log.i(TAG, message)
    }
}

fun logError(error: Throwable?) = ErrorLogger.log(error)
