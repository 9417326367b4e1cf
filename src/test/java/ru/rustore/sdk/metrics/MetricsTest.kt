/*
 * Exercises the metrics path from sending an event to uploading it. send passes an event to the
 * component's client, which must store it as a row of metrics_event_table and schedule one job.
 * runJob runs SendMetricsEventJobService as the system would and waits for it to finish. The
 * upload then either fails and keeps the rows, or succeeds and deletes them. Each test first
 * clears MetricsComponent.instance so the next component is built anew and reads the
 * metrics.upload.url property then in force, while db reads and writes the same table directly.
 */
package ru.rustore.sdk.metrics

import android.app.job.JobScheduler
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.metrics.internal.MetricsDatabase
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.Single
import stats.StatsCollector
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MetricsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the database opens on first use inside a test, after the Before step has run.
     */
    private val db: SQLiteDatabase by lazy {
        MetricsDatabase(context, com.google.android.material.shape.MetricsOptions(28)).writableDatabase
    }

    @Before
    fun freshComponent() {
        MetricsComponent.instance = null
        // Nothing listens on port 1: uploads fail unless a test starts the collector.
        System.setProperty("metrics.upload.url", "http://127.0.0.1:1/v1/send_custom_event_batch")
    }

    /** Sends as AnalyticsSender does (on the background scheduler) and gives the error, or null. */
    private fun send(name: String): Throwable? {
        // The future completes with the error from the error handler, or with null on success. get
        // throws if neither arrives within 10 seconds.
        val done = CompletableFuture<Throwable?>()
        val client = MetricsComponent.defaultFactory.getInstance(context).metrics
        client.send(MetricsEvent(name, mapOf("screen" to "pay"))).subscribeOn(Schedulers.background())
            .subscribe({ done.complete(it) }) { done.complete(null) }
        return done.get(10, TimeUnit.SECONDS)
    }

    /**
     * Ordered by uuid so the list can be compared directly with an expected list.
     */
    private fun uuids() = db.rawQuery("SELECT uuid FROM metrics_event_table ORDER BY uuid", null)
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    private fun runJob() {
        val service = Robolectric.buildService(SendMetricsEventJobService::class.java).create().get()
        // True means the job keeps working after onStartJob returns. The loop below waits for the
        // shadow to record its finish, polling every 20 ms for up to 10 seconds.
        assertTrue(service.onStartJob(null))
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(shadowOf(service).isJobFinished)
    }

    @Test
    fun sendingTwoEventsStoresTwoRowsAndSchedulesTheJobOnce() {
        assertEquals(null, send("first"))
        assertEquals(null, send("second"))
        // Each stored blob is parsed as JSON and read back by its name field.
        val events = db.rawQuery("SELECT metrics_event FROM metrics_event_table", null)
            .use { c -> List(c.count) { c.moveToNext(); JSONObject(String(c.getBlob(0))).getString("name") } }
        assertEquals(setOf("first", "second"), events.toSet())
        // single() fails unless exactly one job is pending, which shows two sends scheduled it
        // only once.
        val job = context.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(88123556, job.id)
        assertTrue(job.isPersisted && job.isPeriodic)
        // The -1 default tells a missing extra apart from a stored 0.
        assertEquals(0, job.extras.getInt("pending_jobs_count", -1))
    }

    @Test
    fun theJobUploadsStoredRowsAsOneBatchAndDeletesThemButKeepsThemWhenTheUploadFails() {
        // Rows are inserted directly, bypassing send, so no job gets scheduled here.
        for (name in listOf("a", "b")) {
            db.insert("metrics_event_table", null, ContentValues().apply {
                put("uuid", "uuid-$name")
                put("metrics_event", ru.rustore.sdk.imaging.internal.m.b(MetricsEvent(name, emptyMap())).toByteArray())
            })
        }
        runJob()
        // With the upload URL unreachable, the job ends without deleting anything.
        assertEquals(listOf("uuid-a", "uuid-b"), uuids())

        StatsCollector().use { collector ->
            MetricsComponent.instance = null
            // The component was cleared just before, so the next one reads the collector's URL set
            // here.
            System.setProperty("metrics.upload.url", collector.url())
            runJob()
            // Exactly one request body arrives, so both rows go up in one batch, each item
            // carrying its uuid and the stored event.
            val batch = JSONObject(collector.bodies.single()).getJSONArray("events")
            val items = List(batch.length()) { batch.getJSONObject(it) }
            assertEquals(setOf("uuid-a" to "a", "uuid-b" to "b"), items.map { it.getString("uuid") to it.getJSONObject("event").getString("name") }.toSet())
        }
        // After the successful upload the table is empty.
        assertEquals(emptyList<String>(), uuids())
    }

    @Test
    fun aFailedInsertRaisesDatabaseException() {
        // Without the table the insert fails, and send reports the failure as DatabaseException.
        db.execSQL("DROP TABLE metrics_event_table")
        assertTrue(send("lost") is DatabaseException)
    }
}
