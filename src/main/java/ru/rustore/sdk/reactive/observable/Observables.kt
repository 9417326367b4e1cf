package ru.rustore.sdk.reactive.observable

import ru.rustore.sdk.reactive.core.DefaultCallback

object Observables {
    /**
     * subscribe for Java-style callers: a null [onError] sends errors to DefaultCallback.
     * [defaultsMask] is the callers' default-argument mask and changes nothing.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T> subscribe(
        source: Observable<T>,
        onError: ((Throwable) -> Any?)?,
        onNext: (T) -> Any?,
        defaultsMask: Int,
    ): ObservableMerge = source.subscribe(onError ?: DefaultCallback, onNext)
}
