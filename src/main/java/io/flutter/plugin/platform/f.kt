package io.flutter.plugin.platform

import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.ObservableMerge

/**
 * A hot stream: [put] sends an item to every current subscriber, and a new subscriber first gets
 * the last [replay] items. Items go out on the putting thread, so [buffer] never fills; it is kept
 * for the callers' signature. With replay 1 it holds a screen's state, read as [value].
 */
class f<T>(private val replay: Int, @Suppress("UNUSED_PARAMETER") buffer: Int) : Observable<T>() {
    private val subscribers = CopyOnWriteArrayList<ObservableMerge>()
    private val last = ArrayDeque<T>()

    /** The last item put, or null before the first. */
    val value: T? get() = synchronized(last) { last.lastOrNull() }

    fun put(item: T) = synchronized(last) {
        last.addLast(item)
        if (last.size > maxOf(replay, 1)) last.removeFirst()
        subscribers.forEach { it.onNext(item) }
    }

    override fun subscribe(observer: ObservableMerge) = synchronized(last) {
        subscribers.add(observer)
        observer.setUpstream { subscribers.remove(observer) }
        last.toList().takeLast(replay).forEach(observer::onNext)
    }
}
