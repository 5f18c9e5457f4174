/*
 * Maps a store name to its file through dataStoreFile, so "settings" becomes
 * "settings.preferences_pb".
 */
package datastore

import android.content.Context
import app.datastore.dataStoreFile
import java.io.File

internal fun Context.preferencesFile(name: String): File = this.dataStoreFile("$name.preferences_pb")
