package ru.cydatia.sdk

import android.content.Context
import android.os.Handler
import android.util.Log
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min

/**
 * The scoring engine behind Cybertonica: its state, the collectors, and the fingerprint and tracking
 * requests it posts to the scoring server, whose replies may carry a new configuration and alerts.
 */
class TechnoscoreSdk private constructor() {
    @Volatile @JvmField var context: Context? = null
    @Volatile @JvmField var isStarted = false
    @Volatile @JvmField var isInitialized = false
    @Volatile @JvmField var isPaused = false
    @JvmField var listener: CybertonicaListener? = null
    @JvmField var handler: Handler? = null
    @JvmField var mainHandler: Handler? = null
    lateinit var storage: Storage
    lateinit var collectors: MutableMap<Cybertonica.Type, BaseCollector>
    @JvmField val trackingTask: Runnable = SdkTask(this, 1)
    @Volatile @JvmField var latestEncryptedAlerts: String? = null

    /** Queues a send on the SDK thread: kind 1 tracking, 2 fingerprint. */
    fun forceSend(kind: Int) {
        handler?.post { send(kind) }
    }

    /** The periodic task: tracking, a fingerprint once FINGERPRINT_MIN_INTERVAL has passed, then the next run. */
    fun runTracking() {
        send(1)
        val lastFingerprint = storage.prefs.getLong("last_fp_t", 0L)
        if (System.currentTimeMillis() - lastFingerprint >= interval(ConfigurationKey.FINGERPRINT_MIN_INTERVAL)) send(2)
        handler!!.postDelayed(trackingTask, interval(ConfigurationKey.TRACKING_MAX_INTERVAL))
    }

    fun runTask(task: Runnable) {
        TaskExecutor.executor.execute(task)
    }

    private fun send(kind: Int) {
        if (isPaused) return
        try {
            if (kind == 2) sendFingerprint() else sendTracking()
        } catch (e: Exception) {
            SdkUtils.logError("Cannot send ${if (kind == 2) "fingerprint" else "tracking"}", e)
        }
    }

    private fun sendTracking() {
        post(SdkConfig.getValue(ConfigurationKey.SERVER_TRACKING_SUFFIX), collect(collectors.keys.filter { it in TRACKED }))
    }

    /** Every enabled collector's data, enriched by DeviceInfoEnricher, plus the history of earlier fingerprints; a sent one joins the history. */
    private fun sendFingerprint() {
        val fingerprint = collect(collectors.keys.toList())
        val history = FingerprintHistoryCallable().call() as JSONObject
        fingerprint.put("fp_history", history["fp_history"]).put("last_fp_t", history["last_fp_t"])
        DeviceInfoEnricher.INSTANCE.enrichDeviceInfo(fingerprint)
        post(SdkConfig.getValue(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX), fingerprint) ?: return
        val now = System.currentTimeMillis()
        val entry = JSONObject().put("t", now).put("session_id", SdkConfig.sessionId).toString()
        val entries = storage.prefs.getStringSet("fp_history", emptySet())!! + entry
        storage.prefs.edit()
            .putStringSet("fp_history", entries.sortedBy { JSONObject(it).optLong("t") }.takeLast(MAX_HISTORY).toSet())
            .putLong("last_fp_t", now)
            .apply()
    }

    private fun collect(types: List<Cybertonica.Type>): JSONObject {
        val data = request()
        for (type in types) {
            try {
                data.put(type.name.lowercase(), collectors[type]?.collectDeviceInfo())
            } catch (e: Exception) {
                SdkUtils.logWarning("Cannot collect $type", e)
            }
        }
        return data
    }

    /** The fields of every request: who sends (team, session, app, user, device, event) and the app's extra fields. */
    internal fun request(): JSONObject {
        val request = synchronized(ExtraFields.instance.fields) { JSONObject(ExtraFields.instance.fields.toMap()) }
        request.put("team", SdkConfig.sdkVersion).put("session_id", SdkConfig.sessionId).put("app_id", SdkConfig.appId)
            .put("user_id", SdkConfig.apiKey).put("device_id", DeviceIds.deviceId(context))
            .put("platform", "android").put("sdk_version", "4.11.5-ts").put("t", System.currentTimeMillis())
        SdkConfig.flutterChannel?.let { request.put("channel", it.c).put("ext_id", it.d_2) }
        return request
    }

    /**
     * Posts [body] as JSON to the server's [path], retrying after a failed connection or a server error;
     * gives the reply, after applying it, or null.
     */
    internal fun post(path: String, body: JSONObject): JSONObject? {
        val url = URL(SdkConfig.getValue(ConfigurationKey.SERVER_BASE_URL) + path)
        val text = body.toString()
        if ("enabled" == SdkConfig.getValue(ConfigurationKey.LOG_SENT_DATA)) Log.d("Cybertonica", "$url $text")
        val retries = SdkConfig.getValue(ConfigurationKey.MAX_RETRIES_COUNT).toInt()
        for (attempt in 1..retries) {
            try {
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = interval(ConfigurationKey.SERVER_CONNECTION_TIMEOUT).toInt()
                connection.readTimeout = interval(ConfigurationKey.SERVER_READ_TIMEOUT).toInt()
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(text.toByteArray()) }
                val code = connection.responseCode
                if (code in 200..299) {
                    val reply = connection.inputStream.bufferedReader().use { it.readText() }
                    return (if (reply.isBlank()) JSONObject() else JSONObject(reply)).also { handleReply(it) }
                }
                // A refused request would be refused again.
                if (code < 500) return null
            } catch (e: IOException) {
                SdkUtils.logWarning("Cannot reach $url", e)
            }
            if (attempt < retries) Thread.sleep(min(attempt, SdkConfig.getValue(ConfigurationKey.MAX_REQUEST_DELAY).toInt()) * 1000L)
        }
        return null
    }

    private fun handleReply(reply: JSONObject) {
        SdkConfig.applyDynamicConfig(reply)
        if (reply.has("alerts")) latestEncryptedAlerts = reply.getString("alerts")
    }

    private fun interval(key: ConfigurationKey) = SdkUtils.parseIntervalMillis(SdkConfig.getValue(key)).toLong()

    companion object {
        @JvmField
        val instance = TechnoscoreSdk()

        private val TRACKED = setOf(Cybertonica.Type.TOUCH_EVENT, Cybertonica.Type.MOTION, Cybertonica.Type.BATTERY, Cybertonica.Type.NETWORK)
        private const val MAX_HISTORY = 10

        /** Keeps the application context (the first one given). */
        @JvmStatic
        fun attachContext(context: Context) {
            if (instance.context == null) instance.context = context
        }

        /** The start from an Application's onCreate (ApplicationWrapper). */
        @JvmStatic
        fun init(context: Context) = attachContext(context.applicationContext)
    }
}
