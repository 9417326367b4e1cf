/*
 * Checks the library's reactive types under Robolectric. Singles go through map, flatMap and an
 * error fallback, and each must deliver exactly one value or error to got, in subscription order.
 * Thread hopping is checked by running work on the io scheduler and observing on the main looper,
 * which the test drains by hand. The observable test uses a hot source that keeps its subscribers
 * in a list and drops each one when its upstream is disposed. It shows that dispose stops delivery
 * and that a finished subscription leaves the source.
 */
package ru.rustore.sdk.reactive

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.reactive.core.DefaultCallback
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.DerivedObservable
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.Observables
import ru.rustore.sdk.reactive.observable.OperatorObservable
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator
import ru.rustore.sdk.reactive.single.SingleOperator

@RunWith(RobolectricTestRunner::class)
class ReactiveTest {
    /**
     * A thread-safe list, because the scheduler test appends from an io thread while the test
     * thread reads it.
     */
    private val got = CopyOnWriteArrayList<Any?>()

    @Test
    fun singleChainGivesItsValueOrItsError() {
        // 2 is mapped to 20 and then flat-mapped to 21, the first expected entry.
        SingleCreator { 2 }.map { it * 10 }.flatMap { v -> Single.fromCallable { v + 1 } }
            .subscribe({ got += it }) { got += it }
        val boom = IllegalStateException("boom")
        // The error skips map and reaches the error callback as the same instance.
        Single.fromCallable<Int> { throw boom }.map { it + 1 }.subscribe({ got += it }) { got += it }
        // The thrown error is replaced by 7 from the fallback, so only the success callback runs.
        SingleOperator(Single.fromCallable<Int> { throw boom }, { _: Throwable -> 7 }, 2).subscribe { got += it }
        // The order holds without waiting, so all three chains complete during subscribe on the
        // test thread.
        assertEquals(listOf(21, boom, 7), got)
    }

    @Test
    fun subscribeOnAndObserveOnHopThreads() {
        val work = SingleCreator { got += Thread.currentThread().name }
        ru.rustore.sdk.review.a.K(
            ru.rustore.sdk.install.identifier.internal.di.a.x(_COROUTINE.a.A(work, Schedulers.io()), Schedulers.main()),
            DefaultCallback,
        ) { got += Thread.currentThread() }
        // The io result arrives from another thread, so the loop drains the main looper until both
        // entries are in or 5 seconds pass.
        val deadline = System.currentTimeMillis() + 5000
        while (got.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The work ran on a thread whose name starts with rustore-io, and the result was observed
        // on the main looper's thread.
        assertTrue(got[0].toString(), (got[0] as String).startsWith("rustore-io"))
        assertSame(Looper.getMainLooper().thread, got[1])
    }

    @Test
    fun disposingAnObservableSubscriptionStopsDelivery() {
        // A hot source that keeps its subscribers until they let go, as state holders do.
        val subscribers = CopyOnWriteArrayList<ObservableMerge>()
        val source = object : Observable<Int>() {
            override fun subscribe(observer: ObservableMerge) {
                subscribers += observer
                // Disposing the subscription calls this upstream, which removes the observer from
                // the list.
                observer.setUpstream { subscribers -= observer }
            }
        }
        val doubled = OperatorObservable(androidx.appcompat.app.a.t(source), { v: Int -> v * 2 })
        val subscription = Observables.subscribe(doubled, null, { v: Any? -> got += v }, 3)
        subscribers.forEach { it.onNext(1) }
        // After dispose, onNext(2) reaches no one, so got keeps only 2, the doubled 1.
        subscription.dispose()
        subscribers.forEach { it.onNext(2) }
        assertEquals(listOf<Any?>(2), got)
        assertTrue(subscribers.isEmpty())

        Observable.subscribe(DerivedObservable(source, 1), DefaultCallback, { got += "done" }) { got += it }
        // The 3 is delivered, then "done"; the subscriber has then left the source's list.
        subscribers.forEach { it.onNext(3) }
        assertEquals(listOf<Any?>(2, 3, "done"), got)
        assertTrue(subscribers.isEmpty())
    }
}
