/*
 * Fluent extension forms of the Observable operators: observeOn wraps the chain itself, while
 * subscribeOn and subscribe forward to the Observable companion functions.
 */
package ru.rustore.sdk.reactive.observable

import java.util.concurrent.Executor
import ru.rustore.sdk.reactive.core.DefaultCallback

/** Delivers every signal of this Observable through [scheduler]. */
fun <T> Observable<T>.observeOn(scheduler: Executor): Observable<T> = object : Observable<T>() {
    // The relaying ObservableMerge is linked as the observer's upstream, so disposing the observer
    // also disposes it and the chain above it.
    override fun subscribe(observer: ObservableMerge) = this@observeOn.subscribe(
        ObservableMerge(
            { e -> scheduler.execute { observer.onError(e) } },
            { scheduler.execute { observer.onComplete() } },
            { v -> scheduler.execute { observer.onNext(v) } },
        ).also(observer::setUpstream)
    )
}

/**
 * This is the same as calling Observable.subscribeOn(this, scheduler).
 */
fun <T> Observable<T>.subscribeOn(scheduler: Executor): Observable<T> = Observable.subscribeOn(this, scheduler)

/**
 * Completion goes to a no-op, so the caller hears of items and errors only.
 */
fun <T> Observable<T>.subscribe(onError: (Throwable) -> Any? = DefaultCallback, onNext: (T) -> Any? = {}): ObservableMerge =
    Observable.subscribe(this, onError, {}, onNext)
