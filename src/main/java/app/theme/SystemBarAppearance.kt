package app.theme

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController

object SystemBarAppearance {

    /**
     * Applies the theme's light status/navigation bar flags using a fresh [TypedValue].
     */
    @JvmStatic
    fun applyDefaultAppearance(theme: Resources.Theme, decor: View) {
        // Passes no TypedValue, so applyAppearance allocates a new one for each call.
        applyAppearance(theme, decor)
    }

    /**
     * tv is overwritten by both lookups; callers may pass one in to reuse it. Its old contents are
     * ignored.
     */
    @JvmStatic
    fun applyAppearance(
        theme: Resources.Theme,
        decor: View,
        tv: TypedValue = TypedValue(),
    ) {

        // Starts at 0, so a missing or false attribute clears that flag under the mask instead of
        // leaving it unchanged.
        var appearance = 0

        // Compute appearance from resolved theme
        if (theme.resolveAttribute(
                android.R.attr.windowLightStatusBar,
                tv,
                true,
            ) &&
            tv.data != 0
        ) {
            appearance = appearance or WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        }

        if (theme.resolveAttribute(
                android.R.attr.windowLightNavigationBar,
                tv,
                true,
            ) &&
            tv.data != 0
        ) {
            appearance = appearance or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        }


        // Bits in the mask but not in appearance are cleared: 0b11000 is LIGHT_STATUS_BARS (8)
        // plus LIGHT_NAVIGATION_BARS (16).
        val controller = decor.windowInsetsController
        // Mask covers both the light status bar and light navigation bar flags
        controller!!.setSystemBarsAppearance(appearance, 0b11000)
    }
}
