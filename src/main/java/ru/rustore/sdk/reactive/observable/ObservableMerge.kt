package ru.rustore.sdk.reactive.observable

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.reactive.single.SingleEmitter

/**
 * The subscriber end of an Observable or Single chain, and the handle subscribe returns. It passes
 * signals to its callbacks until a terminal signal or dispose; then it disposes what feeds it.
 */
class ObservableMerge(
    private val error: (Throwable) -> Any?,
    private val complete: () -> Any?,
    private val next: (Any?) -> Any?,
) : Disposable, SingleEmitter<Any?> {
    private val done = AtomicBoolean()
    private val upstream = AtomicReference<Disposable?>()

    val isDisposed: Boolean get() = done.get()

    /** Links the source feeding this subscriber; it is disposed together with it. */
    fun setUpstream(source: Disposable) {
        upstream.set(source)
        if (done.get()) release()
    }

    /** A subscriber for the stage above this one: completion, and errors unless [onError] is given, pass through. */
    fun relay(onError: (Throwable) -> Any? = ::onError, onNext: (Any?) -> Any?): ObservableMerge =
        ObservableMerge(onError, ::onComplete, onNext).also(::setUpstream)

    fun onNext(value: Any?) {
        if (!done.get()) next(value)
    }

    /** A Single's value: delivered once, then the subscriber is done. */
    override fun onSuccess(value: Any?) {
        if (done.compareAndSet(false, true)) {
            release()
            next(value)
        }
    }

    override fun onError(error: Throwable) {
        if (done.compareAndSet(false, true)) {
            release()
            this.error(error)
        }
    }

    fun onComplete() {
        if (done.compareAndSet(false, true)) {
            release()
            complete()
        }
    }

    override fun dispose() {
        if (done.compareAndSet(false, true)) release()
    }

    private fun release() {
        upstream.getAndSet(null)?.dispose()
    }
}
