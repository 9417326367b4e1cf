package androidx.datastore.core

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the file, its serializer and a closed flag; close only ever sets the flag, so closing is
 * one-way.
 */
open class T(@JvmField val storageFile: File, serializer: Serializer<*>) : Closeable {
    @JvmField
    val b: Serializer<*> = serializer

    @JvmField
    val c: AtomicBoolean = AtomicBoolean(false)

    final override fun close() {
        // The flag is never cleared, so every later call to a fails its check.
        c.set(true)
    }

    companion object {
        /**
         * Reads the value stored in the file of [storage]. When the file cannot be opened it is
         * read again if it exists, otherwise the serializer's default value is returned.
         */
        @JvmStatic
        suspend fun a(storage: T): Any? {
            // The check runs before any file access, so a closed storage throws
            // IllegalStateException even when the file exists.
            check(!storage.c.get()) { "This scope has already been closed." }
            return try {
                FileInputStream(storage.storageFile).use { stream -> storage.b.readFrom(stream) }
            } catch (e: FileNotFoundException) {
                val serializer = storage.b
                // Exceptions from the second open or from readFrom propagate to the caller.
                if (storage.storageFile.exists()) {
                    FileInputStream(storage.storageFile).use { stream -> serializer.readFrom(stream) }
                } else {
                    serializer.defaultValue
                }
            }
        }
    }
}
