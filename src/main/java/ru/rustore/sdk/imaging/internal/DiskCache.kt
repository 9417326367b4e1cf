/*
 * Holds an imaging_cache directory under the app's cache directory, which is created at
 * construction if missing. Also holds a lock object.
 */
package ru.rustore.sdk.imaging.internal

import java.io.File

internal class DiskCache(
    cacheDirProvider: CacheDirProvider
) {

    val directory = File(cacheDirProvider.context.cacheDir, "imaging_cache")
        .apply {
            if (!exists()) {
                mkdirs()
            }
        }

    val lock = Any()
}
