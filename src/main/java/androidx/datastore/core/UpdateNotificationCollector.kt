package androidx.datastore.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * z's collector of the coordinator's update notices: unless the store has ended, reads the data
 * again under the coordinator's lock into the cache.
 */
class UpdateNotificationCollector(private val store: Q<*>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (store.h.get() !is FinalState) store.g().lock { store.h.s(store.j.value.readData()) }
    }
}
