package ru.cydatia.sdk

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Pair
import ru.cydatia.sdk.exc.CybertonicaInitializationException
import ru.cydatia.sdk.exc.InvalidConfigurationException

/**
 * Singleton facade over TechnoscoreSdk, obtained through getInstance. Its setters write
 * process-wide SdkConfig state that every caller shares.
 */
class Cybertonica {

    private val sdk: TechnoscoreSdk

    enum class Type {
        BATTERY, OS, TOUCH_EVENT, NETWORK, MOTION, CYBERTONICA_INFO, DEVICE, DISPLAY_INFO, BLUETOOTH, CYBERTONICA_INNER, CPU, DEVICE_SETTINGS, INSTALLED_APPS, SIGNALS
    }

    init {
        sdk = TechnoscoreSdk.instance
    }

    /**
     * Starts the Cybertonica SDK
     *
     * @param team Name of the team.
     * @param proxyUrl URL of the server.
     * @example cybertonica.start("demo", "https://10.0.0.45:8088")
     */
    @Throws(CybertonicaInitializationException::class)
    fun start(team: String?, proxyUrl: String?): String? {
        if (team == null) {
            throw InvalidConfigurationException("team", null)
        }
        if (proxyUrl == null) {
            throw InvalidConfigurationException("proxyUrl", null)
        }
        // The base URL is stored before delegating, so it changes even when the SDK is already
        // started and start(team) returns early.
        SdkConfig.setValue(ConfigurationKey.SERVER_BASE_URL, proxyUrl)
        return start(team)
    }

    /**
     * Starts the Cybertonica SDK with a User ID.
     *
     * @param team Name of the team.
     * @param proxyUrl URL of the server.
     * @param userId User Id comes from the client.
     * @example cybertonica.start("demo", "https://0.0.0.0:8088", "userId")
     */
    @Throws(CybertonicaInitializationException::class)
    fun start(team: String?, proxyUrl: String?, userId: String?): String? {
        if (team == null) {
            throw InvalidConfigurationException("team", null)
        }
        if (proxyUrl == null) {
            throw InvalidConfigurationException("proxyUrl", null)
        }
        // A null userId is stored as is and clears any earlier user id.
        setUserId(userId)
        return start(team, proxyUrl)
    }

    /**
     * Starts the Cybertonica SDK
     *
     * @param team Name of the team.
     * @example cybertonica.start("demo")
     */
    @Throws(CybertonicaInitializationException::class)
    fun start(team: String?): String? {
        if (team == null) {
            throw InvalidConfigurationException("team", null)
        }
        // A repeated start returns the current session id without replacing the team, handlers or
        // listener.
        if (sdk.isStarted) {
            return getSessionId()
        }
        Profiler.instance.start("start")
        // setApplicationContext must be called first, or start throws here.
        if (sdk.context == null) {
            throw CybertonicaInitializationException()
        }
        // The team is kept in SdkConfig.sdkVersion, which the team getter reads back.
        SdkConfig.sdkVersion = team
        // A listener set through subscribe before start is kept; the default is installed only
        // when none is set.
        if (sdk.listener == null) {
            sdk.listener = DefaultListener(2)
        }
        val cbHandlerThread: HandlerThread?
        cbHandlerThread = HandlerThread("CybertonicaHandlerThread")
        cbHandlerThread.setUncaughtExceptionHandler(ThreadExceptionHandler())
        cbHandlerThread.start()
        sdk.handler = Handler(cbHandlerThread.getLooper())
        sdk.mainHandler = Handler(sdk.context!!.mainLooper)
        // Initialization runs asynchronously, so isStarted becomes true before isInitialized, and
        // the forceSend methods return false until both hold.
        sdk.handler!!.post(SdkTask(sdk, 0))
        sdk.isStarted = true
        val msg = String.format("Cybertonica started with sessionId=%s", SdkConfig.sessionId)
        // Logging needs the DEBUG_LOG value to be exactly "enabled".
        if ("enabled" == SdkConfig.configuration[ConfigurationKey.DEBUG_LOG]?.value) {
            Log.i("Cybertonica", msg)
        }
        val context = sdk.context
        // the background task is submitted only once per process
        synchronized(ProfileInstallHelper::class.java) {
            // The check and the set share one lock, so two racing starts cannot both submit the
            // task.
            if (!ProfileInstallHelper.started) {
                ProfileInstallHelper.started = true
                ProfileInstallHelper.future = ProfileInstallHelper.executor.submit(androidx.profileinstaller.DeviceIdReader(context, 5))
            }
        }
        // reading the latch forces DeviceIds class initialization
        val latch = DeviceIds.latch
        TaskExecutor.executor.execute(com.google.android.datatransport.runtime.scheduling.jobscheduling.LogEventSender(8))
        Profiler.instance.stop("start")
        return getSessionId()
    }

    /**
     * Sends track event to the server.
     *
     * @return Returns boolean success flag.
     */
    fun forceSendTracking(): Boolean {
        // Nothing is queued before initialization finishes. Kind 1 is used for tracking here and
        // kind 2 for fingerprint below.
        if (!isStarted || !sdk.isInitialized) {
            return false
        }
        sdk.forceSend(1)
        return true
    }

    /**
     * Sends fingerprint to the server.
     *
     * @return Returns boolean success flag.
     */
    fun forceSendFingerprint(): Boolean {
        if (!isStarted || !sdk.isInitialized) {
            return false
        }
        sdk.forceSend(2)
        return true
    }

    /**
     * Assigns the given context to the SDK
     *
     * @param activity
     */
    fun setActivityContext(activity: Activity) {
        ActivityTracker.callbacks.onActivityStarted(activity)
    }

    /**
     * Assigns the given context to the SDK
     *
     * @param application
     */
    fun setApplicationContext(application: Application) {
        // Only the first context is kept, so the lifecycle callbacks are registered at most once.
        if (TechnoscoreSdk.instance.context != null) {
            return
        }
        TechnoscoreSdk.attachContext(application.applicationContext)
        // setActivityContext calls the same callback object directly.
        application.registerActivityLifecycleCallbacks(ActivityTracker.callbacks)
    }

    /**
     * Adds extra field for rest api call.
     *
     * @param key
     * @param value
     * @example setExtraField("api_key", "123456")
     */
    fun setExtraField(key: String?, value: String?) {
        if (key == null) {
            throw CybertonicaInitializationException("key is null!")
        }
        ExtraFields.instance.fields.put(key, value)
    }

    /**
     * Returns the team
     */
    @get:Throws(RuntimeException::class)
    val team: String
        get() = if (SdkConfig.sdkVersion == null) {
            throw RuntimeException("Cybertonica SDK not started!")
        } else SdkConfig.sdkVersion!!

    /**
     * Returns device ID
     */
    @Deprecated("Deprecated")
    fun getDeviceId(): String? {
        return DeviceIds.deviceId(TechnoscoreSdk.instance.context)
    }

    /**
     * Disables gathering of the given data type
     */
    fun disableDataGathering(type: Type): Cybertonica? {
        // INSTALLED_APPS is only available in builds that include InstalledAppsInfo
        if (type == Type.INSTALLED_APPS) {
            try {
                Class.forName("ru.cydatia.sdk.InstalledAppsInfo")
            } catch (e: ClassNotFoundException) {
                throw CybertonicaInitializationException("This version of Cybertonica SDK doesn't support INSTALLED_APPS feature, please use another build.")
            }
        }
        // The type is only recorded; when the init task runs it disables collectors of every
        // recorded type.
        SdkConfig.pendingEvents.add(type)
        return this
    }

    /**
     * Gets value of the given configuration key
     *
     * @param key of type ConfigurationKey.***
     */
    fun getProperty(key: ConfigurationKey): String? {
        return SdkConfig.getValue(key)
    }

    /**
     * Sets static value and corresponding configuration key to the SDK config
     *
     * @param key   of type ConfigurationKey.***
     * @param value of type String
     */
    @Throws(InvalidConfigurationException::class)
    fun setProperty(key: ConfigurationKey, value: String?): Cybertonica? {
        // Null values are rejected, so setValue is never called with null.
        if (value == null) {
            throw InvalidConfigurationException(key.toString(), null)
        }
        SdkConfig.setValue(key, value)
        return this
    }

    /**
     * Sets user Id
     */
    fun setUserId(userId: String?): Cybertonica? {
        SdkConfig.apiKey = userId
        return this
    }

    /**
     * Sets event Id
     *
     * @param channel event channel
     * @param extId event Id
     */
    fun setEventId(channel: String?, extId: String?): Cybertonica? {
        // Both parts must be non-null. The pair replaces any earlier one in
        // SdkConfig.flutterChannel.
        if (channel == null) {
            throw InvalidConfigurationException("channel", null)
        }
        if (extId == null) {
            throw InvalidConfigurationException("extid", null)
        }
        val helper = io.flutter.embedding.engine.systemchannels.h(27)
        helper.c = channel
        helper.d_2 = extId
        SdkConfig.flutterChannel = helper
        return this
    }

    /**
     * Sets proxy url for the server
     *
     * @param proxyUrl := "https://10.0.0.45:8088"
     */
    fun setProxyUrl(proxyUrl: String?): Cybertonica? {
        if (proxyUrl == null) {
            throw InvalidConfigurationException("proxyUrl", null)
        }
        SdkConfig.setValue(ConfigurationKey.SERVER_BASE_URL, proxyUrl)
        return this
    }

    /**
     * Subscribes on SDK errors.
     *
     * @param listener CybertonicaListener
     * @example cybertonica.subscribe(cybertonicaError -> { System.err.println(cybertonicaError.getMessage()) })
     */
    fun subscribe(listener: CybertonicaListener?): Cybertonica? {
        // Passing null removes the listener. start installs the default only if it is still null
        // when start runs.
        sdk.listener = listener
        return this
    }

    /**
     * @return SDK version with "-ts" postfix
     */
    fun getSdkVersion(): String {
        return "4.11.5-ts"
    }

    /**
     * @return SDK session ID
     */
    fun getSessionId(): String? {
        return SdkConfig.sessionId
    }

    /**
     * @return SDK status, true - started, false - not started
     */
    val isStarted: Boolean
        get() = sdk.isStarted

    /**
     * @return SDK status, true - paused, false - active
     */
    val isPaused: Boolean
        get() = sdk.isPaused

    /**
     * pause and resume only flip a flag; the handler thread keeps running.
     */
    fun pause() {
        sdk.isPaused = true
    }

    fun resume() {
        sdk.isPaused = false
    }

    /**
     * @return User ID
     */
    fun getUserId(): String? {
        return SdkConfig.apiKey
    }

    /**
     * @param callback CaptchaCallback for listener of verify captcha event
     */
    fun getCaptcha(callback: CaptchaCallback) {
        sdk.runTask(CaptchaTask(this, 0, callback))
    }

    /**
     * Checks your answer to the captcha.
     *
     * @param captchaId ID of captcha
     * @param answer is an answer for current captcha
     * @param callback CaptchaVerifyCallback for listener of verify captcha event
     * @example cybertonica.verifyCaptcha(captchaId, captchaAnswer, captchaVerifyCallback)
     */
    fun verifyCaptcha(captchaId: String?, answer: String?, callback: CaptchaVerifyCallback) {
        sdk.runTask(androidx.emoji2.text.CaptchaCheck(this, captchaId, answer, 20, callback))
    }

    /**
     * @param callback CaptchaCallback for listener of verify captcha event
     */
    fun getCaptchaV2(callback: CaptchaCallback) {
        sdk.runTask(CaptchaTask(this, 1, callback))
    }

    /**
     * Checks your answer to the captcha.
     *
     * @param captchaId ID of captcha
     * @param answer is an answer for current captcha
     * @param callback CaptchaVerifyCallback for listener of verify captcha event
     * @example cybertonica.verifyCaptchaV2(captchaId, captchaAnswer, captchaVerifyCallback)
     */
    fun verifyCaptchaV2(
        captchaId: String?,
        answer: Collection<Pair<Int, Int>>?,
        callback: CaptchaVerifyCallback
    ) {
        sdk.runTask(androidx.emoji2.text.CaptchaCheck(this, captchaId, answer, 21, callback))
    }

    /**
     * Checks your answer to the captcha.
     *
     * @param captchaId ID of captcha
     * @param answer    is an answer for current captcha
     * @param callback  CaptchaVerifyCallback for listener of verify captcha event
     * @example cybertonica.verifyCaptchaV2(captchaId, captchaAnswer, captchaVerifyCallback)
     */
    fun verifyCaptchaV2(
        captchaId: String?,
        answer: List<kotlin.Pair<Int, Int>>,
        callback: CaptchaVerifyCallback
    ) {
        // Converts to android.util.Pair in the same order and calls the Collection overload.
        verifyCaptchaV2(
            captchaId,
            answer.map { Pair.create(it.first, it.second) },
            callback
        )
    }

    @Deprecated("Deprecated")
    fun getApplicationId(): String {
        // Throws until the init task has assigned appId.
        return SdkConfig.appId ?: throw RuntimeException("applicationId is not ready yet")
    }

    fun getLatestEncryptedAlerts(): String? {
        return sdk.latestEncryptedAlerts
    }

    companion object {

        /**
         * Created eagerly with the companion; constructing it reads TechnoscoreSdk.instance.
         */
        private val instance = Cybertonica()

        /**
         * Gets instance of the singleton class
         *
         * @return instance of operational object
         */
        @JvmStatic
        fun getInstance(): Cybertonica {
            return instance
        }
    }
}
