package app.chart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.snackbar.Snackbar
import com.bluelinelabs.conductor.Controller

/** Opens the system picker for one image; the result comes back under requestCode. */
fun pickImage(requestCode: Int, launcher: ActivityResultLauncher<Pair<Intent, Int>>) =
    launcher.launch(Pair(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode))

/** Opens the system picker for one file of any type; the result comes back under requestCode. */
fun pickFile(requestCode: Int, launcher: ActivityResultLauncher<Pair<Intent, Int>>) =
    launcher.launch(Pair(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), requestCode))

/** A path the app still has to upload: anything but an http(s) URL. */
fun String.isLocalPath(): Boolean = !startsWith("http://") && !startsWith("https://")

/** The size in bytes of the content at uri, 0 when it can't be read. */
fun getFileSize(uri: Uri, context: Context): Long {
    val size = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
        }
    }.getOrNull()
    return size ?: runCatching {
        context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize }
    }.getOrNull() ?: 0L
}

/** 1 when the content at uri is an image (uploaded compressed), else 0 (uploaded as it is). */
fun getFeedOption(uri: Uri, context: Context): Int =
    if (context.contentResolver.getType(uri)?.startsWith("image/") == true) 1 else 0

/** Keeps the screen on while on is true (a save in progress), lets it sleep again after. */
fun Activity.setKeepScreenOn(on: Boolean) {
    if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/** A short message at the bottom of the screen's view; nothing while the screen has no view. */
fun showSnackbar(controller: Controller, message: String) {
    controller.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
}
