/*
 * Pairs an event name with its MetricsEvent type as a value. Two instances with the same name and
 * type are equal and hash alike, so they can serve as set members or map keys.
 */
package ru.rustore.sdk.metrics.internal

import ru.rustore.sdk.metrics.MetricsEvent

internal class PersistentMetricsEvent(
    val eventName: String,
    val eventType: MetricsEvent
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersistentMetricsEvent

        if (eventName != other.eventName) return false
        if (eventType != other.eventType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + eventType.hashCode()
        return result
    }
}
