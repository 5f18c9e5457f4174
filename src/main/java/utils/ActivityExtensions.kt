package utils

import android.app.Activity
import android.view.WindowManager

/**
 * Keeps the screen on while a long request runs (true) and lets it sleep again afterwards (false).
 */
fun Activity.setKeepScreenOn(keepOn: Boolean) {
    if (keepOn) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
