/*
 * Formats a byte as two lowercase hex digits, and text or an event name in single quotes.
 */
package ru.rustore.sdk.metrics.internal

internal object ValueFormatter {
    val HEX_BYTE: (Byte) -> String = { "%02x".format(it) }
    val QUOTED: (String) -> String = { "'$it'" }
    val QUOTED_NAME: (PersistentMetricsEventDto) -> String = { "'${it.name}'" }
}
