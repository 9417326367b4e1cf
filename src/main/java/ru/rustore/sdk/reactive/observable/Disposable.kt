package ru.rustore.sdk.reactive.observable

/** Something that can be stopped: a subscription, a scheduled task. */
fun interface Disposable {
    fun dispose()
}
