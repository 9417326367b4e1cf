package ru.rustore.sdk.reactive.single

// Short names of the reactive internals that the merged branches (preferences.b 15-18, okhttp3.e 7)
// call.

/** An observer of a single: a is told of the subscription, then onSuccess or c (the error). */
interface k<T> {
    fun a(subscription: ru.rustore.sdk.reactive.observable.c)

    fun onSuccess(value: T)

    fun c(error: Throwable)
}

/** An emitter: b gives the value. */
fun interface h {
    fun b(value: Any?)
}

/** A single over its source b, which a subscribes an observer to. */
class j(@JvmField val b: Source) {
    fun interface Source {
        fun a(observer: k<*>)
    }
}
