/*
 * Pairs a nullable Context with a main-thread Handler in one immutable holder.
 */
package ru.rustore.sdk.imaging.internal

import android.content.Context
import android.os.Handler

internal class ImageLoaderContext(
    val context: Context?,
    val mainHandler: Handler
)
