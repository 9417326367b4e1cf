package ru.rustore.sdk.pay.internal.presentation.model

import java.util.concurrent.atomic.AtomicBoolean

/** A one-shot signal of a screen state: [consume] runs its action the first time only. */
internal class Consumable<T>(private val value: T) {
    private val consumed = AtomicBoolean()

    fun consume(action: (T) -> Unit) {
        if (consumed.compareAndSet(false, true)) action(value)
    }
}
