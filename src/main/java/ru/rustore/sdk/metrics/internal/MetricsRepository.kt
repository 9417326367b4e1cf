package ru.rustore.sdk.metrics.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.net.URL

/**
 * The metrics repository in the role its constructor picks; a is the first argument, b the second
 * or a lazy value: database source (a MetricsDatabase, b the WAL database), event repository
 * (a the database source), sender (a the options, b the upload URL), app version (a the context,
 * b the VersionName or null), upload (a the events, b the uploader), tracker (a the events,
 * b the upload role).
 */
class MetricsRepository private constructor(@JvmField val a: Any, b: Any?, lazyKind: Int) {
    /** The second argument, or the lazy value of V kind [lazyKind] (15: the WAL database, 14: the VersionName or null). */
    @JvmField
    val b: Any? = if (lazyKind == 0) b else lazy(androidx.datastore.core.V(lazyKind, this))

    constructor(database: MetricsDatabase, logger: MetricsLogger) : this(database, null, 15)

    internal constructor(database: MetricsRepository, logger: MetricsLogger, factory: MetricsFactory, logger2: MetricsLogger) :
        this(database as Any, null, 0)

    constructor(options: com.google.android.material.shape.MetricsOptions, logger: MetricsLogger, logger2: MetricsLogger) :
        this(options, lazy { URL(options.a) }, 0)

    constructor(context: Context) : this(context, null, 14)

    constructor(events: MetricsRepository, uploader: androidx.appcompat.view.f) : this(events as Any, uploader as Any, 0)

    constructor(events: MetricsRepository, upload: MetricsRepository) : this(events as Any, upload as Any, 0)

    /**
     * Tracker: uploads every stored event as one batch, then deletes those rows; a failed upload throws and keeps them.
     * One flush at a time (the first send's and the job's), so no row goes out twice.
     */
    @Synchronized
    fun flush() {
        val db = ((((a as MetricsRepository).a as MetricsRepository).b as Lazy<*>).value as SQLiteDatabase)
        val rows = db.query("metrics_event_table", arrayOf("uuid", "metrics_event"), null, null, null, null, null).use {
            generateSequence { if (it.moveToNext()) PersistentMetricsEventDto(it.getString(0), it.getBlob(1)) else null }.toList()
        }
        if (rows.isEmpty()) return
        ((b as MetricsRepository).b as androidx.appcompat.view.f).a(rows)
        // SQLite caps the number of parameters per statement, so the uuids go in chunks.
        for (chunk in rows.chunked(500)) {
            db.delete("metrics_event_table", "uuid IN (" + chunk.joinToString(",") { "?" } + ")", chunk.map { it.name }.toTypedArray())
        }
    }
}
