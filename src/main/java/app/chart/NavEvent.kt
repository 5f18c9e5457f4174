package app.chart

/** A navigation request that is handed out once: the first read takes it, later reads get null. */
class NavEvent(private val content: Any) {
    private var handled = false

    fun getContent(): Any? {
        if (handled) return null
        handled = true
        return content
    }
}
