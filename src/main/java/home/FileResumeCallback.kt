/*
 * Resumes a suspended coroutine with whatever file a callback delivers, which may be null.
 */
package home

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class FileResumeCallback(
    private val continuation: CancellableContinuation<Any?>
) : (File?) -> Unit {
    override fun invoke(file: File?) {
        continuation.resume(file)
    }
}
