/*
 * Turns a Health platform ErrorStatus into a Java exception. toException looks up errorCode in the
 * private errorTypes table, then builds an exception of the matched class that carries
 * errorMessage.
 */
package app.errors

import android.os.RemoteException
import androidx.health.platform.client.error.ErrorStatus
import java.io.IOException

/** Maps remote error codes to Java exception types; unknown codes become UnsupportedOperationException. */
fun ErrorStatus.toException(): Exception = when (errorTypes[errorCode]) {
    SecurityException::class -> SecurityException(errorMessage)
    RemoteException::class -> RemoteException(errorMessage)
    IllegalArgumentException::class -> IllegalArgumentException(errorMessage)
    IOException::class -> IOException(errorMessage)
    else -> UnsupportedOperationException(errorMessage)
}

/**
 * Codes 1 through 3 map to UnsupportedOperationException, which has no branch of its own in
 * toException. They fall into else and get the same result as codes missing from the table, such
 * as 10009.
 */
private val errorTypes = mapOf(
    1 to UnsupportedOperationException::class,
    2 to UnsupportedOperationException::class,
    3 to UnsupportedOperationException::class,
    4 to SecurityException::class,
    10000 to SecurityException::class,
    10001 to SecurityException::class,
    10002 to IllegalArgumentException::class,
    10003 to SecurityException::class,
    10004 to SecurityException::class,
    10005 to RemoteException::class,
    10006 to IOException::class,
    10007 to RemoteException::class,
    10008 to RemoteException::class,
    10010 to RemoteException::class,
)
