/*
 * Lazily builds one preferences DataStore per delegate instance the first time the property is
 * read, then returns that same store on every later read. getValue uses double-checked locking: a
 * lock-free read of the cached field, then a second check inside the lock before creating. The
 * store is created from the corruption handler, the migrations produced for the application
 * context, the scope, and a file named after the store.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.preferences.core.PreferenceDataStoreFactory

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    @Volatile
    private var dataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        dataStore ?: synchronized(lock) {
            // The second check stops two threads that both passed the first null check from
            // creating two stores for the same file.
            if (dataStore == null) {
                // Both the migrations and the file lambda get the application context, so the
                // long-lived store does not keep whichever Context first read the property.
                val applicationContext = thisRef.applicationContext
                dataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) { applicationContext.preferencesFile(name) }
            }
            // This cannot be null here, because the field was either already set or was just
            // assigned above.
            dataStore!!
        }
}
