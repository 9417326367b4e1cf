/*
 * Provides a preferences data store as a read-only property delegate on Context, creating one
 * store for each delegate instance. The first getValue builds it under a lock from the application
 * context, the migrations produced for that context, a file located through b code 0, and the
 * given scope. Every later read returns that same instance.
 */
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.FileStorage
import androidx.datastore.core.U
import androidx.datastore.core.V
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * produceMigrations runs only when the store is created, and it receives the application context.
 */
class c(private val produceMigrations: (Context) -> List<Any?>, private val scope: CoroutineScope) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile, so the unlocked read below sees an instance that another thread published inside
     * the lock.
     */
    @Volatile
    private var instance: DataStore<Preferences>? = null

    private val lock = Any()

    override operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        instance?.let {
            return it
        }
        // Reached when the fast path found no instance; the lock makes threads create the store
        // one at a time.
        if (instance == null) {
            synchronized(lock) {
                // Double-checked creation of the single data store instance
                if (instance == null) {
                    val applicationContext = thisRef.applicationContext
                    // If creation throws, instance stays null and the next read tries again,
                    // producing the migrations a second time.
                    val migrations = produceMigrations(applicationContext)
                    // The library's factory builds DataStoreImpl with the migrations' initializer and
                    // no-op corruption handler, and wraps it as a preferences store.
                    instance = PreferenceDataStoreFactory.create(
                        FileStorage(
                            androidx.datastore.preferences.core.PreferencesFileSerializer,
                            U.g,
                            V(1, b(applicationContext, 0, this)) as () -> File
                        ),
                        null,
                        migrations as List<DataMigration<Preferences>>,
                        scope
                    )
                }
                // Returning inside the lock serves both the thread that created the store and
                // threads that waited and found it already set.
                return instance as DataStore<Preferences>
            }
        }
        // Reached only when another thread set the instance between the fast-path read and the
        // null check above.
        return instance as DataStore<Preferences>
    }
}
