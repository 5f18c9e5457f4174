package home

import rx.functions.Action1

/**
 * Forwards each value passed to call straight to the wrapped function.
 */
internal class ConsumerAdapter<T>(
    private val function: (T) -> Unit
) : Action1<T> {
    override fun call(t: T) {
        function(t)
    }
}
