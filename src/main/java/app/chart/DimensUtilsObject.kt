package app.chart

/**
 * The object form of the helpers in DimensUtils.kt, for callers that write DimensUtils.x(...).
 */
object DimensUtils {
    fun capitalize(s: String): String = s.capitalizeFirst()
}
