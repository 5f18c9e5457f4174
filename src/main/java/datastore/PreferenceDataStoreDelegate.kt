package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import core.PreferenceDataStore
import handlers.CorruptionHandler
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import preferences.DataStoreFactory

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: CorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceDataStore> {

    @Volatile
    private var dataStore: PreferenceDataStore? = null
    private val lock = Any()

    /**
     * The volatile read skips the lock once the store exists; the second null check inside the
     * lock stops two threads creating two stores for one file.
     */
    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceDataStore =
        dataStore ?: synchronized(lock) {
            if (dataStore == null) {
                // The store and its migrations get only the application context, never the
                // passed-in one.
                val applicationContext = thisRef.applicationContext
                dataStore = DataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) { applicationContext.preferencesFile(name) }
            }
            dataStore!!
        }
}
