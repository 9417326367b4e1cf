/*
 * Formats a byte as two lowercase hex digits. For example, 10 gives 0a and -1 gives ff.
 */
package ru.rustore.sdk.imaging.internal

internal object ByteHexFormatter : (Byte) -> String {

    override operator fun invoke(value: Byte): String {
        return String.format("%02x", value)
    }
}
