package home

import Ta.b_2

/**
 * Forwards each value passed to c straight to the wrapped function.
 */
internal class ConsumerAdapter<T>(
    private val function: (T) -> Unit
) : b_2<T> {
    override fun c(t: T) {
        function(t)
    }
}
