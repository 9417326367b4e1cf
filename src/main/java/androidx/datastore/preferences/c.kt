package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.Q
import androidx.datastore.core.V
import androidx.datastore.core.W
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that builds one data store per delegate instance on first access and returns
 * that same instance afterwards.
 */
class c(private val produceMigrations: (Context) -> List<Any?>, private val scope: CoroutineScope) : ReadOnlyProperty<Context, androidx.datastore.preferences.core.d> {
    @Volatile
    private var instance: androidx.datastore.preferences.core.d? = null

    private val lock = Any()

    override operator fun getValue(thisRef: Context, property: KProperty<*>): androidx.datastore.preferences.core.d {
        // Fast path: once created, the volatile read returns without taking the lock.
        instance?.let {
            return it
        }
        if (instance == null) {
            synchronized(lock) {
                // Double-checked creation of the single data store instance
                if (instance == null) {
                    // Uses the application context so the store never keeps a shorter-lived
                    // context passed as thisRef.
                    val applicationContext = thisRef.applicationContext
                    // Migrations are produced only once, when the store is first built.
                    val migrations = produceMigrations(applicationContext)
                    instance = androidx.datastore.preferences.core.d(
                        androidx.datastore.preferences.core.d(
                            Q(
                                W(
                                    androidx.datastore.preferences.core.h.a,
                                    V(1, b(applicationContext, 0, this))
                                ),
                                okhttp3.internal.platform.d.p(androidx.datastore.core.d(migrations, null)),
                                com.google.android.gms.common.i(),
                                scope
                            )
                        )
                    )
                }
                return instance as androidx.datastore.preferences.core.d
            }
        }
        return instance as androidx.datastore.preferences.core.d
    }
}
