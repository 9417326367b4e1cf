/*
 * A Robolectric test of the plugin's preferences store. It writes two keys through the Context
 * property, reads them back from the store's data flow, and parses the file on disk to check that
 * the same values were saved there.
 */
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The shared_preferences plugin's store, as the plugin declares it.
private val Context.flutterPreferences by c({ emptyList() }, CoroutineScope(Dispatchers.IO + SupervisorJob()))

/**
 * Robolectric supplies the Application and its files directory on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterPreferencesStoreTest {
    /** A string and a long written through c's store read back (also from the file); a missing key reads null. */
    @Test
    fun roundTripThroughTheStore() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = app.flutterPreferences
        // Reading the property twice must give the same instance, so that two stores never share
        // one file.
        assertSame(store, app.flutterPreferences)
        store.edit {
            it[stringPreferencesKey("flutter.name")] = "Ann"
            // 1L shl 40 is 1099511627776, which is too large for an Int, so reading it back shows
            // the value was stored as a long.
            it[longPreferencesKey("flutter.count")] = 1L shl 40
        }
        val read = store.data.first()
        assertEquals("Ann", read[stringPreferencesKey("flutter.name")])
        assertEquals(1L shl 40, read[longPreferencesKey("flutter.count")])
        // A key that was never written reads as null.
        assertNull(read[stringPreferencesKey("flutter.missing")])
        val file = File(app.filesDir, "datastore/FlutterSharedPreferences.preferences_pb")
        // The test expects the store file at this path; parsing it and comparing with the flow's
        // value shows the edit reached the disk.
        assertEquals(read, file.inputStream().use { androidx.datastore.preferences.core.PreferencesFileSerializer.readFrom(it) })
    }
}
