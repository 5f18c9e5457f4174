package app.chart

import android.app.Activity
import android.content.Intent
import com.obranor.ui.common.ProActivity

/** Opens the web page in the app's own browser screen (ProActivity reads it from "url"). */
fun Activity.openInProActivity(url: String) {
    startActivity(Intent(this, ProActivity::class.java).putExtra("url", url))
}
