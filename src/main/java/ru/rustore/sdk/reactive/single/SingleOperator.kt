/*
 * Runs one Single operator, chosen by kind, between a source and its observer. Errors and values
 * both pass through guard, so an exception thrown by fn becomes the observer's error.
 */
package ru.rustore.sdk.reactive.single

import ru.rustore.sdk.reactive.observable.ObservableMerge

/**
 * One operator over [source], picked by [kind]: 0 flatMap (fn returns a Single), 1 map,
 * 2 onErrorReturn, 3 doOnError. An exception from fn becomes the error.
 */
class SingleOperator<R>(
    private val source: Single<*>,
    fn: (Nothing) -> R,
    private val kind: Int,
) : Single<R>() {
    /**
     * The cast lets fn accept the untyped values the source emits; kind fixes what fn really
     * expects.
     */
    @Suppress("UNCHECKED_CAST")
    private val fn = fn as (Any?) -> Any?

    override fun subscribe(observer: ObservableMerge) {
        source.subscribe(observer.relay({ e ->
            guard(observer) {
                when (kind) {
                    // For example, `{ 0 }` turns any error into the success value 0.
                    2 -> observer.onSuccess(fn(e))
                    // The original error goes on, not fn's result; if fn throws, its exception
                    // goes instead.
                    3 -> fn(e).also { observer.onError(e) }
                    else -> observer.onError(e)
                }
            }
        }) { v ->
            guard(observer) {
                when (kind) {
                    // The inner relay is linked to the observer, so disposing the observer also
                    // disposes the inner Single.
                    0 -> (fn(v) as Single<*>).subscribe(observer.relay(onNext = observer::onSuccess))
                    1 -> observer.onSuccess(fn(v))
                    else -> observer.onSuccess(v)
                }
            }
        })
    }

    private inline fun guard(observer: ObservableMerge, block: () -> Unit) = try {
        block()
    } catch (e: Throwable) {
        // ObservableMerge keeps only the first terminal signal, so an exception raised after
        // success has already been delivered is dropped.
        observer.onError(e)
    }
}
