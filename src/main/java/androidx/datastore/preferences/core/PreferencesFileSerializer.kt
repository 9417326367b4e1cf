/*
 * Bridges the okio-based preferences serializer to java.io streams by wrapping each stream in a
 * buffered okio source or sink.
 */
package androidx.datastore.preferences.core

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import okio.buffer
import okio.sink
import okio.source

/** DataStore's preferences serializer over streams (for FileStorage); the library's PreferencesSerializer does the work. */
object PreferencesFileSerializer : Serializer<Preferences> {
    override val defaultValue: Preferences
        get() = PreferencesSerializer.defaultValue

    override suspend fun readFrom(input: InputStream): Preferences = PreferencesSerializer.readFrom(input.source().buffer())

    override suspend fun writeTo(t: Preferences, output: OutputStream) {
        val sink = output.sink().buffer()
        PreferencesSerializer.writeTo(t, sink)
        // Flushing pushes the buffered bytes into output; the sink is not closed, so output stays
        // open for its caller.
        sink.flush()
    }
}
