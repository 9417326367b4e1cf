/*
 * Carries one event to be sent, with its name, source, token, optional VersionName and event type.
 * Equality and hashing cover all five fields.
 */
package ru.rustore.sdk.metrics.internal

import ru.rustore.sdk.metrics.MetricsEvent

internal class RemoteMetricsEventDto(
    val name: String,
    val source: String,
    val token: String,
    val versionName: VersionName?,
    val eventType: MetricsEvent
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemoteMetricsEventDto

        if (name != other.name) return false
        if (source != other.source) return false
        if (token != other.token) return false
        if (versionName != other.versionName) return false
        if (eventType != other.eventType) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field's hash, so order matters:
        // swapping the source and token values usually changes the result.
        var result = name.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + token.hashCode()
        // A null versionName adds 0, so two nulls hash alike, just as equals treats them as equal.
        result = 31 * result + (versionName?.hashCode() ?: 0)
        result = 31 * result + eventType.hashCode()
        return result
    }
}
