package ru.cydatia.sdk

import android.content.Context
import android.content.SharedPreferences
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** The SDK's own preferences (fingerprint history); [version] is that of their layout. */
class Storage(context: Context, version: Int) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("CybertonicaStorage$version", Context.MODE_PRIVATE)
}

/** The device id, read once per process in the background by androidx.profileinstaller.DeviceIdReader (kind 5). */
object DeviceIds {
    @JvmField
    val latch = CountDownLatch(1)

    @Volatile
    @JvmField
    var id: String? = null

    /** Waits a little for the background read; null without a context or if it hasn't finished. */
    @JvmStatic
    fun deviceId(context: Context?): String? {
        if (context == null) return null
        latch.await(3, TimeUnit.SECONDS)
        return id
    }
}

/** Fields the app adds to every request to the scoring server. */
class ExtraFields {
    val fields: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())

    companion object {
        @JvmField
        val instance = ExtraFields()
    }
}

/** The once-per-process background job of start (the device id read). */
object ProfileInstallHelper {
    var started = false
    var future: Future<*>? = null
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}

/** The pool for captcha requests and log events. */
object TaskExecutor {
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
