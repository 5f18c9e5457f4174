package app.chart

import android.content.Context

/**
 * The object form of the helpers in DimensUtils.kt, for callers that write DimensUtils.x(...).
 */
object DimensUtils {
    fun capitalize(s: String): String = s.capitalizeFirst()

    fun dpToPx(dp: Number, context: Context): Float = dp.dpToPixels(context)

    fun dpToPx(context: Context, dp: Int): Int = context.dpToPixelSize(dp)

    fun dpToPxInt(context: Context, dp: Int): Int = context.dpToPixelSize(dp)

    fun spToPx(sp: Number, context: Context): Float = sp.spToPixels(context)

    /** Height of the status bar in pixels, 24dp when the platform gives none. */
    fun statusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else context.dpToPixelSize(24)
    }
}
