/*
 * Wraps a string as a typed key. Data class equality makes equal strings equal keys.
 */
package ru.rustore.sdk.imaging.internal

internal data class BitmapKey(
    val value: String
)
