/*
 * Uses ModeDispatcher(0) in two ways: as a query over an in-memory store of transport contexts and
 * events, and as a value validator. The first test fills both tables by hand. It expects one
 * context for each context id that has events, with the priority read into a Priority and the
 * Base64 extras decoded to bytes. The second test checks that a Long is valid only when it is zero
 * or more.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.i
import com.google.android.datatransport.runtime.util.a.Priority
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModeDispatcherTest {
    /** The event store's query gives each context that has events once (backend, priority, Base64 extras); none without events. */
    @Test
    fun transportContextsWithEvents() {
        // A null path gives an in-memory database.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)")
        for (row in listOf(arrayOf<Any?>(1, "cct", 0, null), arrayOf<Any?>(2, "fcm", 2, "AQL/"), arrayOf<Any?>(3, "idle", 1, null))) {
            db.execSQL("INSERT INTO transport_contexts VALUES (?, ?, ?, ?)", row)
        }
        // With no events yet, the query returns an empty list even though three contexts exist.
        assertEquals(emptyList<Any>(), ModeDispatcher(0).apply(db))
        // Context 2 gets two events, context 1 one, and context 3 none, so only contexts 1 and 2
        // come back, each once.
        for (context in listOf(2, 2, 1)) db.execSQL("INSERT INTO events (context_id) VALUES (?)", arrayOf(context))
        // Sorted by backend name so the checks don't depend on the query's row order.
        val contexts = (ModeDispatcher(0).apply(db) as List<*>).map { it as i }.sortedBy { it.backendName }
        assertEquals(listOf("cct", "fcm"), contexts.map { it.backendName })
        assertEquals(listOf(Priority.DEFAULT, Priority.HIGHEST), contexts.map { it.priority })
        // A null extras column stays null.
        assertNull(contexts[0].extras)
        // The expected bytes are the decoded bytes of the Base64 text stored for fcm.
        assertArrayEquals(byteArrayOf(1, 2, -1), contexts[1].extras)
    }

    /** Outside the DivKit parser modes (23, 24, 25, 27) a value is valid when it is zero or more. */
    @Test
    fun valueValidatorRule() {
        val validator = ModeDispatcher(0)
        assertTrue(validator.isValid(0L))
        // Both ends of the range are checked: zero and Long.MAX_VALUE pass, and -1 and
        // Long.MIN_VALUE fail.
        assertTrue(validator.isValid(Long.MAX_VALUE))
        assertFalse(validator.isValid(-1L))
        assertFalse(validator.isValid(Long.MIN_VALUE))
    }
}
