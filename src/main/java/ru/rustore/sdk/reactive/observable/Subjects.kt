package ru.rustore.sdk.reactive.observable

import java.util.concurrent.CopyOnWriteArrayList

/** A hot Observable: [send] passes an item to the subscribers it has then; nothing is replayed. */
open class PublishSubject<T> : Observable<T>() {
    private val observers = CopyOnWriteArrayList<ObservableMerge>()

    override fun subscribe(observer: ObservableMerge) {
        observers += observer
        observer.setUpstream { observers -= observer }
    }

    fun send(item: T) = observers.forEach { it.onNext(item) }
}

/** A PublishSubject holding its latest item in [value], which each new subscriber gets first. */
class BehaviorSubject<T>(initial: T) : PublishSubject<T>() {
    @Volatile
    var value: T = initial
        private set

    override fun subscribe(observer: ObservableMerge) {
        super.subscribe(observer)
        observer.onNext(value)
    }

    fun update(item: T) {
        value = item
        send(item)
    }
}
