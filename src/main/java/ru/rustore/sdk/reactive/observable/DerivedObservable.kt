package ru.rustore.sdk.reactive.observable

import java.util.concurrent.atomic.AtomicInteger

/** take(count): passes the first [count] items, then completes and lets go of [source]. */
class DerivedObservable<T>(private val source: Observable<T>, private val count: Int) : Observable<T>() {
    override fun subscribe(observer: ObservableMerge) {
        val left = AtomicInteger(count)
        source.subscribe(observer.relay { v ->
            val n = left.decrementAndGet()
            if (n >= 0) observer.onNext(v)
            if (n == 0) observer.onComplete()
        })
    }
}
