package ru.rustore.sdk.reactive.single

import ru.rustore.sdk.reactive.observable.ObservableMerge

/** fromCallable: runs [fn] on subscribe and emits its value, or what it throws as the error. */
class SingleCreator<T>(private val fn: () -> T) : Single<T>() {
    override fun subscribe(observer: ObservableMerge) {
        if (observer.isDisposed) return
        val value = try {
            fn()
        } catch (e: Throwable) {
            return observer.onError(e)
        }
        observer.onSuccess(value)
    }
}
