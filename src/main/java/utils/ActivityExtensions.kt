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

/**
 * Opens the url in the app's own web screen (ProActivity), as the Stripe onboarding page is.
 */
fun Activity.openInProActivity(url: String) {
    val intent = android.content.Intent(this, com.obranor.ui.common.ProActivity::class.java)
    intent.putExtra("url", url)
    startActivity(intent)
}
