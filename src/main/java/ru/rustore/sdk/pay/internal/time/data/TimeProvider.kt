package ru.rustore.sdk.pay.internal.time.data

/** The clock the purchase data reads: [now] in milliseconds since the epoch. */
internal class TimeProvider {
    fun now() = System.currentTimeMillis()
}
