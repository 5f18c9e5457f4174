package app.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The file name the content Uri shows (its display name, else its last path segment).
 */
private fun displayName(uri: Uri, context: Context): String {
    val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    }
    return (name ?: uri.lastPathSegment)?.substringAfterLast('/')
        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "upload"
}

/**
 * Copies the content at uri into the cache folder under its own file name.
 */
fun copyToCache(uri: Uri, context: Context): File {
    val file = File(context.cacheDir, displayName(uri, context))
    val input = context.contentResolver.openInputStream(uri) ?: throw IOException("cannot read $uri")
    input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
    return file
}

/**
 * Decodes the image at uri and writes it as a JPEG of the given quality into the cache folder,
 * under its own file name.
 */
fun saveCompressedImage(uri: Uri, context: Context, quality: Int): File {
    val file = File(context.cacheDir, displayName(uri, context))
    val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        ?: throw IOException("cannot decode $uri")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    return file
}
