package ru.rustore.sdk.reactive.observable

import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** A stream of items, then onComplete or onError. */
abstract class Observable<T> {
    /** Starts sending to [observer]; a source that holds resources links them with observer.setUpstream. */
    abstract fun subscribe(observer: ObservableMerge)

    companion object {
        /** One item, the callable's result, then completion. */
        @JvmStatic
        fun <T> fromCallable(callable: Callable<out T>): Observable<T> = object : Observable<T>() {
            override fun subscribe(observer: ObservableMerge) {
                val value = try {
                    callable.call()
                } catch (e: Throwable) {
                    return observer.onError(e)
                }
                observer.onNext(value)
                observer.onComplete()
            }
        }

        /** Subscribes to [source] on [scheduler]. */
        @JvmStatic
        fun <T> subscribeOn(source: Observable<T>, scheduler: Executor): Observable<T> = object : Observable<T>() {
            override fun subscribe(observer: ObservableMerge) =
                scheduler.execute { if (!observer.isDisposed) source.subscribe(observer) }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> subscribe(
            source: Observable<T>,
            onError: (Throwable) -> Any?,
            onComplete: () -> Any?,
            onNext: (T) -> Any?,
        ): ObservableMerge = ObservableMerge(onError, onComplete, onNext as (Any?) -> Any?).also { source.subscribe(it) }
    }
}
