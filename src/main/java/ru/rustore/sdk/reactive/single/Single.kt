package ru.rustore.sdk.reactive.single

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import ru.rustore.sdk.metrics.internal.ScheduledDisposable
import ru.rustore.sdk.reactive.core.DefaultCallback
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge

/** Work that ends with one value or one error. Nothing runs until subscribe. */
abstract class Single<T> {
    /** Starts the work; [observer] gets onSuccess or onError once. */
    abstract fun subscribe(observer: ObservableMerge)

    fun <R> map(fn: (T) -> R): Single<R> = SingleOperator(this, fn, 1)

    @Suppress("UNCHECKED_CAST")
    fun <R> flatMap(fn: (T) -> Single<out R>): Single<R> = SingleOperator(this, fn, 0) as Single<R>

    /** Starts the work on [scheduler]. */
    fun subscribeOn(scheduler: Executor): Single<T> = object : Single<T>() {
        override fun subscribe(observer: ObservableMerge) =
            scheduler.execute { if (!observer.isDisposed) this@Single.subscribe(observer) }
    }

    /** Delivers the outcome through [scheduler]. */
    fun observeOn(scheduler: Executor): Single<T> = object : Single<T>() {
        override fun subscribe(observer: ObservableMerge) = this@Single.subscribe(
            ObservableMerge(
                { e -> scheduler.execute { observer.onError(e) } },
                {},
                { v -> scheduler.execute { observer.onSuccess(v) } },
            ).also(observer::setUpstream)
        )
    }

    /** Delivers the value [ms] milliseconds late, from the timer thread; an error passes at once. */
    fun delay(ms: Long): Single<T> = object : Single<T>() {
        override fun subscribe(observer: ObservableMerge) = this@Single.subscribe(observer.relay { v ->
            val task = Schedulers.timer.value.schedule({ observer.onSuccess(v) }, ms, TimeUnit.MILLISECONDS)
            observer.setUpstream(ScheduledDisposable(task))
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun subscribe(onError: (Throwable) -> Any? = DefaultCallback, onSuccess: (T) -> Any? = {}): ObservableMerge =
        ObservableMerge(onError, {}, onSuccess as (Any?) -> Any?).also { subscribe(it) }

    companion object {
        @JvmStatic
        fun <T> fromCallable(fn: () -> T): Single<T> = SingleCreator(fn)

        /** Runs [fn] on subscribe with an emitter for its one value or error; what fn throws becomes the error. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> create(fn: (SingleEmitter<T>) -> Unit): Single<T> = object : Single<T>() {
            override fun subscribe(observer: ObservableMerge) {
                if (observer.isDisposed) return
                try {
                    fn(observer as SingleEmitter<T>)
                } catch (e: Throwable) {
                    observer.onError(e)
                }
            }
        }
    }
}
