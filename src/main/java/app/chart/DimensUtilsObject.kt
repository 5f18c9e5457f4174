package app.chart

import android.content.Context
import android.os.Build
import android.text.Spanned
import android.view.WindowInsets
import android.view.WindowManager
import com.bumptech.glide.load.model.GlideUrl

/**
 * The object form of the helpers in DimensUtils.kt, for callers that write DimensUtils.x(...).
 */
object DimensUtils {
    fun capitalize(s: String): String = s.capitalizeFirst()
    fun capitalizeFirst(s: String): String = s.capitalizeFirst()
    /** Free text as written by a user (a group name, a description), first letter in capitals. */
    fun format(s: String): CharSequence = s.capitalizeFirst()
    fun fromHtml(s: String): Spanned = s.parseHtml()
    fun dpToPx(dp: Number, context: Context): Float = dp.dpToPixels(context)
    fun dpToPx(context: Context, dp: Int): Int = context.dpToPixelSize(dp)
    fun dpToPx(dp: Number): Float = DialogHelper.dpToPx(dp)
    fun dpToPxInt(context: Context, dp: Int): Int = context.dpToPixelSize(dp)
    fun spToPx(sp: Number, context: Context): Float = sp.spToPixels(context)
    fun roundTo(n: Number, decimals: Int): Double = n.roundTo(decimals)
    fun formatDecimal(n: Number, decimals: Int, roundToLast: Boolean = true): String = n.formatDecimal(decimals, roundToLast)
    fun formatNumber(n: Number, decimals: Int): String = n.formatDecimal(decimals)
    fun formatDigits(n: Number?): String = DialogHelper.formatValue(n)
    fun formatWithUnit(n: Number?, unit: String): String = DialogHelper.formatWithUnit(n, unit)
    fun resolveImageUrl(url: String): GlideUrl? = url.buildRequest()

    /** Height of the status bar in pixels: the window's inset, else the platform dimension. */
    @Suppress("DEPRECATION")
    fun statusBarHeight(context: Context): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val top = windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
            if (top > 0) return top
        }
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
