package ru.rustore.sdk.metrics.internal

/**
 * Keeps an event name with its raw byte payload. Two instances made from separate copies of the
 * same bytes compare equal and give the same hash.
 */
internal class PersistentMetricsEventDto(
    val name: String,
    val payload: ByteArray
) {

    // Compares the payload by content, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersistentMetricsEventDto

        if (name != other.name) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
