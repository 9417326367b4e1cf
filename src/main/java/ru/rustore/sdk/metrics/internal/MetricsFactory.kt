package ru.rustore.sdk.metrics.internal

import android.content.Context
import java.util.concurrent.Callable
import ru.rustore.sdk.reactive.observable.Observable

internal class MetricsFactory {

    fun getInstance(context: Context): MetricsComponent {
        // Locking the factory keeps concurrent callers from each building a component; later calls
        // return the stored instance.
        return synchronized(this) {
            val paymentsComponentLocal = MetricsComponent.instance
            if (paymentsComponentLocal != null) return@synchronized paymentsComponentLocal

            // The application context keeps the shared component from holding an Activity.
            val metricsComponentNew = MetricsComponent(context.applicationContext)

            MetricsComponent.instance = metricsComponentNew
            return@synchronized metricsComponentNew
        }
    }

    companion object {

        @JvmStatic
        fun createObservable(action: Callable<*>): Observable<Any?> {
            // A new Observable is built on every call; nothing is cached.
            return Observable.fromCallable(action)
        }
    }
}
