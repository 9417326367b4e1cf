package ru.cydatia.sdk

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.jobscheduling.LogEventSender
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/** Helpers of the scoring SDK: logging (errors also go to the server's log-event endpoint), ids, intervals, emulator probe. */
object SdkUtils {
    /** Errors waiting to be sent to the log-event endpoint by [LogEventSender] (kind 8). */
    @JvmField
    val pendingLogs = ConcurrentLinkedQueue<JSONObject>()

    @JvmStatic
    fun logError(message: String, e: Throwable) {
        Log.e("Cybertonica", message, e)
        pendingLogs.add(JSONObject().put("level", "error").put("message", message).put("error", e.toString()))
        val sdk = TechnoscoreSdk.instance
        sdk.listener?.onError(e)
        if (sdk.isStarted) TaskExecutor.executor.execute(LogEventSender(8))
    }

    @JvmStatic
    fun logWarning(message: String, e: Throwable) {
        Log.w("Cybertonica", message, e)
    }

    @JvmStatic
    fun generateSessionId(): String = UUID.randomUUID().toString()

    /** A setting in seconds, in milliseconds. */
    @JvmStatic
    fun parseIntervalMillis(seconds: String): Int = seconds.toInt() * 1000

    /** Sensor values rounded to 4 decimals for the JSON. */
    @JvmStatic
    fun formatValue(value: Float): Any = Math.round(value * 10000.0) / 10000.0

    /** The signs of an emulator found on this device (an empty array on a real one). */
    @JvmStatic
    fun getEmulatorTags(context: Context): JSONArray {
        val tags = JSONArray()
        fun check(tag: String, found: Boolean) { if (found) tags.put(tag) }
        check("fingerprint", Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown"))
        check("model", Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"))
        check("manufacturer", Build.MANUFACTURER.contains("Genymotion"))
        check("brand", Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        check("product", Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("vbox86p"))
        check("hardware", Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"))
        check("qemu", File("/dev/qemu_pipe").exists() || File("/dev/socket/qemud").exists())
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        check("operator", telephony?.networkOperatorName == "Android")
        return tags
    }
}
