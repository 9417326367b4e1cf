/*
 * Turns device and app state into JSON values through each collector's collectDeviceInfo, so that
 * a caller can gather one value per collector. Most collectors read their state at call time and
 * keep nothing between calls. TouchEventCollector and SensorCollector instead buffer events
 * between calls, at most MAX_EVENTS each. Each of them hands its buffer over and clears it under
 * its own monitor. SensorCollector gets samples only between enable and disable, through its
 * forwarder and handleSensorEvent.
 */
package ru.cydatia.sdk

import android.app.ActivityManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.MotionEvent
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.TimeZone

// The collectors SdkTask builds, one per Cybertonica.Type.

/** The SDK's own state: version, session and the start/init step timings. */
class CybertonicaInnerCollector(context: Context) : BaseCollector(context) {
    /**
     * Profiler.toJson lists only steps that were both started and stopped, in whole milliseconds.
     */
    override fun collectDeviceInfo(): Any = JSONObject()
        .put("version", "4.11.5-ts").put("session_id", SdkConfig.sessionId).put("profile", Profiler.instance.toJson())
}

/** Touches on the app's activities (fed by ActivityTracker); each collect hands over and clears them. */
class TouchEventCollector(context: Context) : BaseCollector(context) {
    /**
     * Oldest event first; add and collectDeviceInfo both lock this object, so the deque is never
     * touched by two threads at once.
     */
    private val events = ArrayDeque<JSONObject>()

    @Synchronized
    fun add(event: MotionEvent) {
        // The time is taken when add runs, not from the event itself; raw coordinates are rounded
        // to 4 decimals, so a rawX of 123.456789 is stored as 123.4568.
        events.addLast(JSONObject().put("t", System.currentTimeMillis()).put("action", event.actionMasked)
            .put("x", SdkUtils.formatValue(event.rawX)).put("y", SdkUtils.formatValue(event.rawY))
            .put("pressure", SdkUtils.formatValue(event.pressure)).put("size", SdkUtils.formatValue(event.size)))
        // With the cap of 100, adding a 101st event drops the oldest one, so a slow collector
        // loses the earliest touches.
        if (events.size > MAX_EVENTS) events.removeFirst()
    }

    /**
     * The copy and the clear happen under one lock, so an event added between them can't be
     * cleared without being sent; an empty buffer gives [].
     */
    @Synchronized
    override fun collectDeviceInfo(): Any = JSONArray(events.toList()).also { events.clear() }
}

/** Accelerometer samples while enabled; each collect hands over and clears them. */
class SensorCollector(context: Context) : BaseCollector(context) {
    /**
     * Null when the service is absent, and then enable and disable do nothing.
     */
    private val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val forwarder = SensorEventForwarder(this)
    private val samples = ArrayDeque<SensorSample>()
    /**
     * The reference for the near-duplicate check; collect doesn't reset it, so the first sample
     * after a collect is still compared with the last one kept before it.
     */
    private var last: SensorSample? = null

    override fun enable() {
        // Without an accelerometer, nothing is registered and the collector returns an empty
        // array.
        val sensor = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        // Events arrive on the SDK's handler thread at the normal rate.
        manager.registerListener(forwarder, sensor, SensorManager.SENSOR_DELAY_NORMAL, TechnoscoreSdk.instance.handler)
    }

    override fun disable() {
        manager?.unregisterListener(forwarder)
    }

    @Synchronized
    override fun collectDeviceInfo(): Any = JSONArray(samples.map { it.toJson() }).also { samples.clear() }

    companion object {
        /**
         * The way samples enter the buffer.
         */
        @JvmStatic
        fun handleSensorEvent(collector: SensorCollector, event: SensorEvent) {
            // While the SDK is paused, samples are discarded before any object is built or any
            // lock is taken.
            if (TechnoscoreSdk.instance.isPaused) return
            val sample = SensorSample(event)
            // Same monitor as the @Synchronized collectDeviceInfo, so a sample and a handover
            // can't interleave.
            synchronized(collector) {
                // With no kept sample yet, the first one is always added.
                val last = collector.last
                // isSignificantChange is true when the sample is too soon after the last kept one or
                // close to it on an axis: such samples are dropped.
                if (last != null && sample.isSignificantChange(last)) return
                collector.samples.addLast(sample)
                collector.last = sample
                // The same 100-entry cap as for touches, oldest dropped first.
                if (collector.samples.size > MAX_EVENTS) collector.samples.removeFirst()
            }
        }
    }
}

/** Hardware model and memory. */
class DeviceCollector(context: Context) : BaseCollector(context) {
    /**
     * Mixes device-wide memory from ActivityManager (in bytes) with this process's JVM heap from
     * Runtime.
     */
    override fun collectDeviceInfo(): Any {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        val runtime = Runtime.getRuntime()
        return JSONObject(mapOf(
            "manufacturer" to Build.MANUFACTURER, "brand" to Build.BRAND, "model" to Build.MODEL,
            "device" to Build.DEVICE, "product" to Build.PRODUCT, "board" to Build.BOARD,
            "hardware" to Build.HARDWARE, "fingerprint" to Build.FINGERPRINT,
            "availMem" to memory.availMem, "totalMem" to memory.totalMem, "lowMemory" to memory.lowMemory,
            "freeMemoryJVM" to runtime.freeMemory(), "maxMemoryJVM" to runtime.maxMemory(),
            "locale" to Locale.getDefault().toString(), "timezone" to TimeZone.getDefault().id,
        ))
    }
}

/** Screen size and density. */
class DisplayInfoCollector(context: Context) : BaseCollector(context) {
    /**
     * Values come from the context's resources, so they follow its current configuration.
     */
    override fun collectDeviceInfo(): Any {
        val metrics = context.resources.displayMetrics
        return JSONObject(mapOf(
            "widthPixels" to metrics.widthPixels, "heightPixels" to metrics.heightPixels,
            "density" to metrics.density.toDouble(), "densityDpi" to metrics.densityDpi,
            "xdpi" to metrics.xdpi.toDouble(), "ydpi" to metrics.ydpi.toDouble(),
            "fontScale" to context.resources.configuration.fontScale.toDouble(),
        ))
    }
}

/** Android release, kernel and user agent. */
class OsCollector(context: Context) : BaseCollector(context) {
    /**
     * org.json removes a key put with null, so securityPatch is absent below API 23, and kernel or
     * userAgent are absent when their property is unset.
     */
    override fun collectDeviceInfo(): Any = JSONObject()
        .put("release", Build.VERSION.RELEASE).put("sdkInt", Build.VERSION.SDK_INT)
        .put("incremental", Build.VERSION.INCREMENTAL).put("codename", Build.VERSION.CODENAME)
        .put("securityPatch", if (Build.VERSION.SDK_INT >= 23) Build.VERSION.SECURITY_PATCH else null)
        .put("kernel", System.getProperty("os.version")).put("userAgent", System.getProperty("http.agent"))
}

/** Battery level and charging state from the sticky battery broadcast. */
class BatteryCollector(context: Context) : BaseCollector(context) {
    override fun collectDeviceInfo(): Any {
        // A null receiver only reads the sticky ACTION_BATTERY_CHANGED intent; when there is none,
        // an empty object is returned.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return JSONObject()
        val info = JSONObject()
        for (key in listOf(BatteryManager.EXTRA_LEVEL, BatteryManager.EXTRA_SCALE, BatteryManager.EXTRA_STATUS,
                BatteryManager.EXTRA_PLUGGED, BatteryManager.EXTRA_HEALTH, BatteryManager.EXTRA_TEMPERATURE,
                BatteryManager.EXTRA_VOLTAGE)) {
            // -1 marks a missing extra; the charge percent is level / scale, e.g. 45 of 100.
            info.put(key, battery.getIntExtra(key, -1))
        }
        return info
    }
}

/** Connection type, operator and VPN. */
class NetworkCollector(context: Context) : BaseCollector(context) {
    @Suppress("DEPRECATION")
    override fun collectDeviceInfo(): Any {
        // Offline, activeNetworkInfo is null, so connected is false and type and subtype drop out.
        val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
        // A VPN is assumed when any interface that is up is named tun… or ppp…; a null interface
        // list counts as none.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val vpn = NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) }.orEmpty()
            .any { it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp")) }
        return JSONObject()
            .put("connected", network?.isConnected == true).put("type", network?.typeName)
            .put("subtype", network?.subtypeName).put("operator", telephony?.networkOperatorName)
            .put("simOperator", telephony?.simOperatorName).put("vpn", vpn)
    }
}

/** System settings that tell how the device is set up. */
class DeviceSettingsCollector(context: Context) : BaseCollector(context) {
    override fun collectDeviceInfo(): Any {
        val resolver = context.contentResolver
        val info = JSONObject()
        for (name in listOf(Settings.Global.ADB_ENABLED, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                Settings.Global.AUTO_TIME, Settings.Global.AUTO_TIME_ZONE, Settings.Global.AIRPLANE_MODE_ON,
                Settings.Global.STAY_ON_WHILE_PLUGGED_IN)) {
            // -1 stands for a setting that is unset or not an int.
            info.put(name, Settings.Global.getInt(resolver, name, -1))
        }
        info.put(Settings.System.SCREEN_OFF_TIMEOUT, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1))
        // A null string drops the key.
        info.put(Settings.System.TIME_12_24, Settings.System.getString(resolver, Settings.System.TIME_12_24))
        info.put(Settings.Secure.DEFAULT_INPUT_METHOD, Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD))
        return info
    }
}

/** Cores, ABIs and top frequency. */
class CpuCollector(context: Context) : BaseCollector(context) {
    /**
     * maxFreq is read from sysfs as text; if reading fails, the key is absent.
     */
    override fun collectDeviceInfo(): Any = JSONObject()
        .put("cores", Runtime.getRuntime().availableProcessors())
        .put("abis", JSONArray(Build.SUPPORTED_ABIS.toList()))
        .put("maxFreq", runCatching { File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").readText().trim() }.getOrNull())
}

/** Risk signs: root, test keys, a debugger, a debuggable app, hooking frameworks. */
class SignalsCollector(context: Context) : BaseCollector(context) {
    /**
     * Every check runs on each collect; "hooks" is true when either class can be loaded by
     * Class.forName.
     */
    override fun collectDeviceInfo(): Any = JSONObject()
        .put("rooted", listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() })
        .put("testKeys", Build.TAGS?.contains("test-keys") == true)
        .put("debugger", Debug.isDebuggerConnected())
        .put("debuggable", context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        .put("hooks", listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS").any {
            runCatching { Class.forName(it) }.isSuccess
        })
}

/** Whether Bluetooth is there and on. */
class BluetoothCollector(context: Context) : BaseCollector(context) {
    override fun collectDeviceInfo(): Any {
        // adapter is null on a device without Bluetooth, so supported is false.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // An exception from isEnabled gives null, which drops the "enabled" key.
        return JSONObject().put("supported", adapter != null)
            .put("enabled", runCatching { adapter?.isEnabled }.getOrNull())
    }
}

/**
 * File-private cap, shared by the touch and sensor buffers.
 */
private const val MAX_EVENTS = 100
