package androidx.appcompat.view

import android.content.SharedPreferences
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.imaging.internal.m
import ru.rustore.sdk.metrics.MetricsEvent
import ru.rustore.sdk.metrics.internal.MetricsConfig
import ru.rustore.sdk.metrics.internal.MetricsRepository
import ru.rustore.sdk.metrics.internal.MetricsStorage
import ru.rustore.sdk.metrics.internal.PersistentMetricsEventDto
import ru.rustore.sdk.metrics.internal.RemoteMetricsEventDto
import ru.rustore.sdk.metrics.internal.VersionName

/**
 * The metrics batch uploader: a wraps the "metrics_sdk_sp" storage (the install token), b the
 * config (context), c the sender (upload URL), d the app-version role. The same class is also
 * DataStore's writer (SimpleActor), whose message queue c_3 is (h0(0) drains it).
 */
class f(
    @JvmField val a: MetricsStorage,
    @JvmField val b: MetricsConfig,
    @JvmField val c: MetricsStorage,
    @JvmField val d: MetricsRepository,
) {
    @JvmField val c_3 = Channel<Any?>(Channel.UNLIMITED)

    /** Posts the stored rows as one JSON batch; throws unless the collector answers 2xx. */
    internal fun a(rows: List<PersistentMetricsEventDto>) {
        val version = (d.b as Lazy<*>).value as VersionName?
        val token = token()
        val events = JSONArray()
        for (row in rows) {
            val stored = JSONObject(String(row.payload, Charsets.UTF_8))
            val data = stored.getJSONObject("data")
            val event = MetricsEvent(stored.getString("name"), data.keys().asSequence().associateWith(data::getString))
            events.put(json(RemoteMetricsEventDto(row.name, b.context.packageName, token, version, event)))
        }
        val url = ((c.preferences as MetricsRepository).b as Lazy<*>).value as URL
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(JSONObject().put("events", events).toString().toByteArray()) }
            if (connection.responseCode !in 200..299) throw IOException("Metrics upload failed: HTTP " + connection.responseCode)
        } finally {
            connection.disconnect()
        }
    }

    /** An uploaded row: {uuid, source, token, versionName, event: {name, data}}. */
    private fun json(dto: RemoteMetricsEventDto) = JSONObject().put("uuid", dto.name).put("source", dto.source).put("token", dto.token)
        .put("versionName", dto.versionName?.value).put("event", JSONObject(m.b(dto.eventType)))

    /** A random token made once per install and kept in the preferences. */
    private fun token(): String = synchronized(MetricsStorage.LOCK) {
        val preferences = (a.preferences as MetricsStorage).preferences as SharedPreferences
        preferences.getString("token", null) ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
    }
}
