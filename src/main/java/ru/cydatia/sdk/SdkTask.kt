/*
 * Runs one job picked by kind on whatever thread it is posted to: kind 0 is the one-time setup
 * that Cybertonica.start posts to its handler thread after setting the context and listener, kind
 * 1 runs tracking, and any other kind only dereferences the listener. Setup fills shared
 * TechnoscoreSdk and SdkConfig state in a fixed order: storage, preferences, app id, cached
 * configuration and collectors, then the initialized flag, the first send and the scheduled
 * tracking.
 */
package ru.cydatia.sdk

import android.content.Context

internal class SdkTask(private val sdk: TechnoscoreSdk, private val kind: Int) : Runnable {

    /**
     * The tag is ignored; this constructor always builds kind 2, which takes the else branch of
     * run.
     */
    constructor(sdk: TechnoscoreSdk, tag: String) : this(sdk, 2)

    override fun run() {
        when (kind) {
            0 -> {
                val profiler = Profiler.instance
                profiler.start("init_spref")
                sdk.storage = Storage(sdk.context!!, 2)
                profiler.stop("init_spref")
                profiler.start("init_cfg")

                val ct = sdk.context!!
                profiler.start("init_cfg_spref")
                SdkConfig.prefs = ct.getSharedPreferences("CybertonicaSPref", Context.MODE_PRIVATE)
                profiler.stop("init_cfg_spref")

                profiler.start("init_cfg_app_id")
                val p = SdkConfig.prefs
                var appId: String? = if (p.contains("app_id")) {
                    p.getString("app_id", null)
                } else {
                    null
                }
                // The app id is generated and stored only when none is saved, so later starts
                // reuse the same id.
                if (appId == null) {
                    appId = SdkUtils.generateSessionId()
                    p.edit().putString("app_id", appId).apply()
                }

                SdkConfig.appId = appId
                profiler.stop("init_cfg_app_id")

                profiler.start("init_cfg_dyn_cfg")
                try {
                    // A missing timestamp reads as 0 and counts as expired; for example, an expiry
                    // of 5000 at time 4000 loads the cached values, while at time 6000 they are
                    // skipped.
                    val configExpirationTimestamp = p.getLong("CYBERTONICA_CONFIG_EXPIRATION_T", 0L)
                    val isConfigExpired = configExpirationTimestamp < System.currentTimeMillis()
                    if (!isConfigExpired) {
                        ConfigurationKey.values().forEach {
                            if (SdkConfig.prefs.contains(it.name)) {
                                val storedVal = SdkConfig.prefs.getString(it.name, null)
                                    ?: return@forEach
                                SdkConfig.setValue(it, storedVal)
                            }
                        }
                        // map converts the whole set before forEach adds anything, so one unknown
                        // name makes valueOf throw and no stored type is added, while the values
                        // set above stay.
                        SdkConfig.prefs.getStringSet("CYBERTONICA_IGNORED_DATA", null)
                            ?.map {
                                Cybertonica.Type.valueOf(it)
                            }?.forEach {
                                SdkConfig.pendingEvents.add(it)
                            }
                    }
                } catch (e: Exception) {
                    SdkUtils.logError("cannot read dyn config from storage", e)
                }

                profiler.stop("init_cfg_dyn_cfg")
                profiler.stop("init_cfg")
                profiler.start("init_suppl")
                sdk.collectors = HashMap()
                sdk.collectors[Cybertonica.Type.CYBERTONICA_INNER] = CybertonicaInnerCollector(ct)
                sdk.collectors[Cybertonica.Type.CYBERTONICA_INFO] = DeviceInfoCollector(ct)
                sdk.collectors[Cybertonica.Type.TOUCH_EVENT] = TouchEventCollector(ct)
                sdk.collectors[Cybertonica.Type.DEVICE] = DeviceCollector(ct)
                sdk.collectors[Cybertonica.Type.DISPLAY_INFO] = DisplayInfoCollector(ct)
                sdk.collectors[Cybertonica.Type.OS] = OsCollector(ct)
                sdk.collectors[Cybertonica.Type.BATTERY] = BatteryCollector(ct)
                sdk.collectors[Cybertonica.Type.NETWORK] = NetworkCollector(ct)
                sdk.collectors[Cybertonica.Type.MOTION] = SensorCollector(ct)
                sdk.collectors[Cybertonica.Type.DEVICE_SETTINGS] = DeviceSettingsCollector(ct)
                sdk.collectors[Cybertonica.Type.CPU] = CpuCollector(ct)
                sdk.collectors[Cybertonica.Type.SIGNALS] = SignalsCollector(ct)
                sdk.collectors[Cybertonica.Type.BLUETOOTH] = BluetoothCollector(ct)
                // Each type in pendingEvents has its collector removed and disabled, so only the
                // rest are enabled; a type with no collector here, such as INSTALLED_APPS, does
                // nothing.
                for (t in SdkConfig.pendingEvents) {
                    sdk.collectors.remove(t)?.disable()
                }
                for (c in sdk.collectors.values) {
                    c.enable()
                }
                profiler.stop("init_suppl")

                // Set only once the collectors exist; forceSendTracking and forceSendFingerprint
                // return false before this.
                sdk.isInitialized = true

                sdk.forceSend(2)

                val maxInterval = SdkConfig.getValue(ConfigurationKey.TRACKING_MAX_INTERVAL)
                val delay = SdkUtils.parseIntervalMillis(maxInterval).toLong()
                // The first tracking run comes one max interval after setup.
                sdk.handler!!.postDelayed(sdk.trackingTask, delay)
            }
            1 -> sdk.runTracking()
            // only checks that a listener is set
            else -> sdk.listener!!
        }
    }
}
