package units

import android.content.res.Resources

/** Density-independent pixels to pixels on this device's screen. */
fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density
