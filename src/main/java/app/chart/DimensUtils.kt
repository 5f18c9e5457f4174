/*
 * Top-level extensions that convert dp and sp to pixels, read the navigation bar height, parse
 * HTML strings, capitalize text, round and format decimals, and build Glide image requests.
 * roundTo is the base of the number helpers: truncateTo and formatDecimal both call it, and
 * DialogHelper's rounding helpers use it as well.
 */
package app.chart

import android.content.Context
import android.text.Spanned
import android.util.TypedValue
import android.view.ViewConfiguration
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.text.HtmlCompat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

@Suppress("DEPRECATION")
fun Context.getNavigationBarHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // API 30 and up reads the bottom navigation bar inset of the current window. Older versions
    // use the system dimen unless the device has a permanent menu key, and fall back to 48 dp.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        windowManager.currentWindowMetrics.windowInsets.getInsets(
            WindowInsets.Type.navigationBars()
        ).bottom
    } else {
        val hasMenuKey: Boolean = ViewConfiguration.get(this).hasPermanentMenuKey()
        val resourceId: Int = resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )

        if (resourceId > 0 && !hasMenuKey) {
            return resources.getDimensionPixelSize(resourceId)
        }
        48.dpToPixels(this).toInt()
    }
}

fun Context.getHtmlString(resourceId: Int): Spanned = getString(resourceId).parseHtml()

fun String.parseHtml(): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
fun String.capitalizeFirst(): String {
    // Empty strings are returned unchanged. Only a lowercase first character is title-cased, with
    // Locale.ROOT so the result does not vary by device locale.
    if (!isNotEmpty()) return this
    return this.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
    }
}
fun Number.dpToPixels(context: Context): Float =
    this.toFloat() * context.resources.displayMetrics.density

/**
 * Truncates rather than rounds: 3 dp at density 2.625 is 7.875, which gives 7.
 */
fun Context.dpToPixelSize(dp: Int): Int =
    (dp * resources.displayMetrics.density).toInt()

/**
 * Unlike dpToPixels, this goes through TypedValue, so the user's font scale is applied as well.
 */
fun Number.spToPixels(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), context.resources.displayMetrics)
/**
 * With zero decimals it rounds via Float. Otherwise it scales by 10^decimals and rounds half up,
 * so 1.25 to one decimal becomes 12.5, then 13, then 1.3.
 */
fun Number.roundTo(decimals: Int): Double =
    (if (decimals == 0) toFloat().roundToInt().toDouble() else {
        val factor = 10.0.pow(decimals)
        val value = toDouble() * factor
        value.roundToLong() / factor
    })
// Rounds to one extra decimal first, then cuts off the last one
fun Number.truncateTo(decimals: Int): Double =
    (if (decimals == 0) roundTo(1).toInt().toDouble() else {
        val factor = 10.0.pow(decimals)
        // For example, 1.237 to 2 decimals becomes 123.7, which is cut to 123, giving 1.23.
        val value = (roundTo(decimals + 1) * factor).roundTo(1)
        value.toInt() / factor
    })
fun Number.formatDecimal(decimalsToShow: Int, roundToLast: Boolean = true) =
    (if (roundToLast) roundTo(decimalsToShow) else truncateTo(decimalsToShow)).let {
        // Whole results print without decimals, so 2.0 gives "2", while 2.5 with two decimals
        // gives "2.50".
        if (it.toInt().toDouble() == it) it.toInt().toString()
        else "%.${decimalsToShow}f".format(it)
    }
fun String.capitalizeEachWord() = split(" ").joinToString(" ", transform = { it.capitalizeFirst() })
/**
 * Empty strings give null. URLs containing the marker substring carry a bearer Authorization
 * header taken from ConfigStrings, and all other URLs are loaded as plain GlideUrl.
 */
fun String.buildRequest(): GlideUrl? {

    return if (isEmpty()) null
    else if (this.contains("typeform"))
        GlideUrl(this, LazyHeaders.Builder()
            .addHeader("Authorization", "Bearer ${ConfigStrings.getQuinaryKey()}")
            .build()
        )
    else GlideUrl(this)
}
