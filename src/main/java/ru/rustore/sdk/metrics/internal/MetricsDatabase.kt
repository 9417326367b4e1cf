package ru.rustore.sdk.metrics.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** SQLite helper for metrics_event_table(uuid, metrics_event: the event's UTF-8 JSON); the file name comes from the options. */
class MetricsDatabase(context: Context, options: com.google.android.material.shape.MetricsOptions) :
    SQLiteOpenHelper(context, options.a, null, 1) {

    override fun onCreate(db: SQLiteDatabase) =
        db.execSQL("CREATE TABLE metrics_event_table (uuid TEXT PRIMARY KEY, metrics_event BLOB NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
