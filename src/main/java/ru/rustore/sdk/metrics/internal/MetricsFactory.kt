package ru.rustore.sdk.metrics.internal

import android.content.Context
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseCheckAction
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.ObservableMerge

internal class MetricsFactory() {
    /** The metrics graph's logger, handed from the inner factory to the outer one. */
    var logger: MetricsLogger? = null
        private set

    constructor(logger: MetricsLogger) : this() {
        this.logger = logger
    }

    constructor(inner: MetricsFactory) : this() {
        logger = inner.logger
    }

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

        /**
         * Polls the purchase status: runs [action] on the subscribing thread, emits each status,
         * then waits a second and runs it again, until the subscriber lets go or the check fails.
         */
        @JvmStatic
        fun createObservable(action: PurchaseCheckAction): Observable<Any?> = object : Observable<Any?>() {
            // A new Observable is built on every call; nothing is cached.
            override fun subscribe(observer: ObservableMerge) {
                while (!observer.isDisposed) {
                    observer.onNext(try {
                        action.call()
                    } catch (e: Throwable) {
                        return observer.onError(e)
                    })
                    Thread.sleep(1000)
                }
            }
        }
    }
}
