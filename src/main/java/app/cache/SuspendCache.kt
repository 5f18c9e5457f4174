/*
 * Each runShared call cancels the run that held the same AtomicReference before it. A run builds a
 * value with the initializer and swaps its own entry into the reference. It then cancels the
 * previous run and waits for it to finish, and only then runs its block. currentValue reads the
 * value of whichever run owns the reference at that moment. When a run finishes, it clears the
 * reference with compareAndSet, so a newer run's entry is not wiped.
 */
package app.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

abstract class SuspendCache {

    /**
     * Pairs the job of the run that owns the reference with the value its initializer produced;
     * cancelling the job stops that run.
     */
    private class CacheEntry(val job: Job, val value: Any?)

    companion object {

        @JvmStatic
        fun createReference(): AtomicReference<Any?> {
            return wrapReference(
                AtomicReference(
                    null
                )
            )
        }

        private fun wrapReference(reference: AtomicReference<Any?>): AtomicReference<Any?> {
            return reference
        }

        @JvmStatic
        fun currentValue(reference: AtomicReference<Any?>): Any? {
            // Returns null when no run currently holds the reference.
            return (reference.get() as CacheEntry?)?.value
        }

        @JvmStatic
        suspend fun <T, R> runShared(
            reference: AtomicReference<Any?>,
            initializer: (CoroutineScope) -> T,
            block: suspend (T) -> R
        ): R = coroutineScope {
            // The initializer runs before the swap and gets this coroutineScope, so any work it
            // starts is a child of this run's job.
            val entry = CacheEntry(
                coroutineContext.job, initializer.invoke(
                    this
                )
            )
            // Cancel the previous run and wait for it before this one starts
            (reference.getAndSet(entry) as CacheEntry?)?.job?.cancelAndJoin()
            val result = try {
                @Suppress("UNCHECKED_CAST")
                block(entry.value as T)
            } catch (e: Throwable) {
                // Clears the reference only if this run still owns it; if a newer run has swapped
                // in, its entry stays in place.
                reference.compareAndSet(entry, null)
                throw e
            }
            reference.compareAndSet(entry, null)
            result
        }
    }
}
