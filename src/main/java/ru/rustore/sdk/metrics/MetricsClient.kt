package ru.rustore.sdk.metrics

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.PersistableBundle
import com.google.android.gms.common.api.internal.n
import java.util.UUID
import java.util.concurrent.TimeUnit
import ru.rustore.sdk.metrics.internal.MetricsConfig
import ru.rustore.sdk.metrics.internal.MetricsRepository
import ru.rustore.sdk.metrics.internal.MetricsStorage
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** The metrics API: events are kept in SQLite and uploaded in batches by a daily job. */
class MetricsClient(private val bridge: n) {

    /**
     * Stores [event]; fails with DatabaseException if the row can't be written. The first send
     * also uploads what earlier runs left (on the io scheduler) and schedules job 88123556.
     */
    fun send(event: MetricsEvent): Single<Unit> = SingleCreator {
        if (!bridge.b) {
            SingleCreator { (bridge.c as MetricsRepository).flush() }.subscribeOn(Schedulers.io()).subscribe()
            val context = (bridge.e as MetricsConfig).context
            val scheduler = context.getSystemService(JobScheduler::class.java)!!
            if (scheduler.allPendingJobs.none { it.id == 88123556 }) {
                val name = ComponentName(context, SendMetricsEventJobService::class.java)
                val extras = PersistableBundle()
                extras.putInt("pending_jobs_count", scheduler.allPendingJobs.count { it.service == name })
                scheduler.schedule(
                    JobInfo.Builder(88123556, name).setPeriodic(TimeUnit.DAYS.toMillis(1)).setPersisted(true)
                        .setExtras(extras).build()
                )
            }
            bridge.b = true
        }
        val repository = (bridge.d as MetricsStorage).preferences as MetricsRepository
        val database = ((repository.a as MetricsRepository).b as Lazy<*>).value as SQLiteDatabase
        val uuid = UUID.randomUUID().toString()
        val values = ContentValues()
        values.put("uuid", uuid)
        values.put("metrics_event", ru.rustore.sdk.imaging.internal.m.b(event).toByteArray(Charsets.UTF_8))
        val rowId = try {
            database.beginTransactionNonExclusive()
            database.insert("metrics_event_table", null, values).also { database.setTransactionSuccessful() }
        } catch (e: Throwable) {
            throw DatabaseException(e)
        } finally {
            database.endTransaction()
        }
        if (rowId == -1L) throw DatabaseException("Saving error MetricsEventUuid(value=$uuid)", null)
    }
}
