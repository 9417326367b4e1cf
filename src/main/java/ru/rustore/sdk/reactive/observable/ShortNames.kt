package ru.rustore.sdk.reactive.observable

import java.util.concurrent.atomic.AtomicBoolean

// Short names of the reactive internals that the merged branches (preferences.b 15-18, okhttp3.e 7)
// call.

/** A subscription: c is set once, by whoever ends it first. */
open class c {
    @JvmField val c = AtomicBoolean()
}

/** An observable source: c subscribes an observer. */
fun interface a {
    fun c(observer: f)
}

/** Holds the source b. */
class b(@JvmField val b: a)

/** An observer of an observable. */
interface f
