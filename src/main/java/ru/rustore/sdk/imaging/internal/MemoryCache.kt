/*
 * Wraps an LruCache from BitmapKey to Bitmap, which evicts the least recently used entries when
 * full.
 */
package ru.rustore.sdk.imaging.internal

import android.graphics.Bitmap
import android.util.LruCache

internal class MemoryCache(
    val memoryCache: LruCache<BitmapKey, Bitmap>
)
