package ru.rustore.sdk.metrics

import com.google.android.gms.common.api.internal.n
import ru.rustore.sdk.metrics.internal.ActionRunnable
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** The metrics API: events are kept in SQLite and uploaded in batches by a daily job. */
class MetricsClient(private val bridge: n) {

    /**
     * Stores [event] (b kind 7, run inline by ActionRunnable kind 0); fails with DatabaseException
     * if the row can't be written. The first send also uploads what earlier runs left (on the io
     * scheduler) and schedules job 88123556.
     */
    fun send(event: MetricsEvent): Single<Unit> = SingleCreator {
        ActionRunnable(androidx.datastore.preferences.b(bridge, 7, event), 0).run()
    }
}
