/*
 * Resolves a named DataStore file under the app's files directory.
 */
package app.datastore

import android.content.Context

import java.io.File

fun Context.dataStoreFile(fileName: String): File {

    return File(this.applicationContext.filesDir, "datastore/$fileName")
}
