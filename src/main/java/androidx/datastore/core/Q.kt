package androidx.datastore.core

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

/**
 * DataStore's store (the library's DataStoreImpl) as L(0), z and UpdateNotificationCollector
 * reach it; c.kt takes the library's own store, so nothing here builds one. h caches the data, i
 * completes once the store has first been read, j opens the storage connection on first use.
 */
class Q<T>(storage: Storage<T>) {
    @JvmField val h = Cache()
    @JvmField val i = CompletableDeferred<Unit>()
    @JvmField val j: Lazy<StorageConnection<T>> = lazy { storage.createConnection() }

    /** The connection's coordinator: its lock and its update notices. */
    fun g(): InterProcessCoordinator = j.value.coordinator

    /** The last data read, or FinalState once the store has ended; FinalState is never replaced. */
    class Cache : AtomicReference<Any?>() {
        fun s(state: Any?): Any? = updateAndGet { if (it is FinalState) it else state }
    }
}
