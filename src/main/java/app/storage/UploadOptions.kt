/*
 * Upload settings; the path is parsed into a Uri once, at construction.
 */
package app.storage

import android.net.Uri

data class UploadOptions(
    val path: String,
    val type: Int,
    val quality: Int = 100
) {
    val uri: Uri = Uri.parse(path)

    companion object
}
