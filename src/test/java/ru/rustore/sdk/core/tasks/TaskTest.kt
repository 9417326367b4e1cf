/*
 * Robolectric tests of R0 objects whose outcomes are recorded in got by the two lambdas passed to
 * a. Every delivery is checked only after the main looper is idled. The first test covers results,
 * errors and hooks registered through b around cancel. The second converts a SingleCreator through
 * _COROUTINE.a.b, and attaches a DisposableTask through b before cancelling.
 */
package ru.rustore.sdk.core.tasks

import android.os.Looper
import com.google.android.gms.internal.play_billing.R0
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.pay.internal.utils.DisposableTask
import ru.rustore.sdk.reactive.single.SingleCreator

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    private val got = CopyOnWriteArrayList<Any?>()

    private fun listen(task: R0) = task.a({ got += it }, { got += it })

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun successFailureAndCancelReachTheListeners() {
        val ok = R0()
        listen(ok)
        ok.setResult("value")
        ok.setError(IllegalStateException("late"))
        val failed = R0()
        val boom = IllegalStateException("boom")
        failed.setError(boom)
        listen(failed)
        // Nothing arrives before the looper runs, not even for the task that had already failed
        // before listen.
        assertTrue(got.isEmpty())
        idleMain()
        // The late setError that followed setResult is not delivered.
        assertEquals(listOf<Any?>("value", boom), got)

        val cancelled = R0()
        var hooks = 0
        cancelled.b { hooks++ }
        listen(cancelled)
        cancelled.cancel()
        cancelled.cancel()
        idleMain()
        // Cancelling twice runs the hook once.
        assertEquals(1, hooks)
        // got still holds only the two earlier values, so cancel delivered nothing to the
        // listeners.
        assertEquals(2, got.size)
        cancelled.b { hooks++ }
        idleMain()
        // A hook added after cancel runs on the next idle.
        assertEquals(2, hooks)
    }

    @Test
    fun singleBecomesATaskAndCancelDisposesIt() {
        listen(_COROUTINE.a.b(SingleCreator { 42 }))
        idleMain()
        assertEquals(listOf<Any?>(42), got)

        val slow = SingleCreator { 1 }.delay(50).subscribe { got += it }
        val task = R0()
        task.b(DisposableTask(slow, 25))
        task.cancel()
        idleMain()
        Thread.sleep(150)
        idleMain()
        // Well past the delay, got still holds only 42, so cancelling the task stopped the slow
        // single's value from arriving.
        assertEquals(listOf<Any?>(42), got)
    }
}
