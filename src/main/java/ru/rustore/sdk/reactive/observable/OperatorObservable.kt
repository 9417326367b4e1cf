package ru.rustore.sdk.reactive.observable

/**
 * One operator over [source], picked by [kind]: 0 map, 1 doOnNext, 2 doOnError, 3 doOnSubscribe
 * (fn gets the subscription), 4 map that drops null results. An exception from fn becomes the error.
 */
class OperatorObservable<R>(
    private val source: Observable<*>,
    fn: (Nothing) -> R,
    private val kind: Int,
) : Observable<R>() {
    constructor(source: Observable<*>, fn: (Nothing) -> R) : this(source, fn, 0)

    @Suppress("UNCHECKED_CAST")
    private val fn = fn as (Any?) -> Any?

    override fun subscribe(observer: ObservableMerge) {
        if (kind == 3) fn(observer)
        source.subscribe(observer.relay({ e -> if (kind == 2) fn(e); observer.onError(e) }) { v ->
            try {
                when (kind) {
                    0 -> observer.onNext(fn(v))
                    4 -> fn(v)?.let(observer::onNext)
                    else -> {
                        if (kind == 1) fn(v)
                        observer.onNext(v)
                    }
                }
            } catch (e: Throwable) {
                observer.onError(e)
            }
        })
    }
}
