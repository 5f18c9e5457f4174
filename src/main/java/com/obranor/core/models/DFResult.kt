/*
 * Wraps an outcome as either a result value or a thrown error.
 */
package com.obranor.core.models

sealed class DFResult<out T> {

    data class Success<out T>(val data: T) : DFResult<T>()

    data class Failure<out T>(val throwable: Throwable) : DFResult<T>()
}
