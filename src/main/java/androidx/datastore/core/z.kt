package androidx.datastore.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.buffer

class z<T>(
    private val store: Q<T>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.i.await()

        // Conflated buffer: only the latest value is kept for the collector
        val conflatedFlow = store.g().updateNotifications.buffer(-1)

        // Suspends for as long as the flow keeps emitting; values that arrive while the collector
        // is busy are conflated.
        conflatedFlow.collect(UpdateNotificationCollector(store))
    }
}
