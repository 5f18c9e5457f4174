/*
 * Saves downloaded content to app storage through two companion helpers. One streams an OkHttp
 * response body into a named file in the app's external Downloads directory. The other fetches an
 * image over HttpURLConnection, decodes it and writes it as PNG under an internal ScanVault
 * folder. The first rethrows IO errors after deleting the partial file, while the second reports
 * failure by returning null.
 */
package app.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.ResponseBody

/**
 * Contains file saving logic.
 *
 */
abstract class FileSaverHolder {

    companion object FileSaver {

        fun saveResponseBody(context: Context, body: ResponseBody, filename: String) {
            val file: File = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename)

            val inputStream = body.byteStream()
            val outputStream = FileOutputStream(file)

            try {
                // Copies in 4 KiB chunks until read returns -1 at the end of the stream.
                val buffer = ByteArray(4 * 1024)

                var read: Int = inputStream?.read(buffer) ?: -1
                while (read != -1) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream?.read(buffer) ?: -1
                }

                outputStream.flush()
            } catch (e: IOException) {
                outputStream.close()
                file.delete()
                throw e
            } finally {
                inputStream?.close()
                outputStream.close()
            }
        }

        /**
         * Saves a remote image located at [url] locally. The local image will be called [name].
         * @return the file path of the newly downloaded image, or null if it could not be saved.
         */
        fun saveImageFromUrl(context: Context, url: URL, name: String): String? {
            var connection: HttpURLConnection? = null
            var bitmap: Bitmap? = null
            try {
                connection = url.openConnection() as HttpURLConnection
                connection?.connect()
                val inputStream = BufferedInputStream(connection?.inputStream)
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                // decodeStream returns null for data it cannot decode, which ends the method with
                // null and writes no file.
                bitmap = BitmapFactory.decodeStream(inputStream)
                bitmap ?: return null
                bitmap.setHasAlpha(true)
                val mDirectory = File(context.filesDir.path + "/ScanVault")
                mDirectory.mkdirs()
                val file = File(context.filesDir.path + "/ScanVault/" + name)
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // overwrites it, so reusing a name replaces the earlier image.
                file.createNewFile()

                val outStream = FileOutputStream(file)
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                outStream.close()
                return file.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
            return null
        }
    }
}
