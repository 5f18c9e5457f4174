package app.chart

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/**
 * Copies the content behind uri into the app's cache folder, under the uri's last path segment,
 * and returns the copy.
 */
fun copyToCache(uri: Uri, context: Context): File {
    val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
        ?: "upload_${System.currentTimeMillis()}"
    val file = File(context.cacheDir, name)
    val input = context.contentResolver.openInputStream(uri)
        ?: throw FileNotFoundException("No content at $uri")
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file
}
