package ru.cydatia.sdk

import android.content.SharedPreferences
import io.flutter.embedding.engine.systemchannels.h
import org.json.JSONObject
import ru.cydatia.sdk.exc.InvalidConfigurationException

/**
 * Container which contains current SDK configuration.
 *
 * Dynamic configuration received from the backend supersedes SDK defaults.
 */
internal object SdkConfig {
    /**
     * Shared preferences to save settings.
     * Must be initialized during SDK initialization.
     */
    lateinit var prefs : SharedPreferences

    var sdkVersion : String? = null

    var appId : String? = null

    var apiKey : String? = null

    /**
     * Contains default configuration
     */
    val configuration: Map<ConfigurationKey, ConfigurationEntry> = listOf(
            // server URL & endpoints of SDK
            Triple(ConfigurationKey.SERVER_BASE_URL, "https://session.service.example", { value : String -> String::class.java.isInstance(value)}),
            Triple(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX, "/v3/fingerprint", { value : String -> String::class.java.isInstance(value)}),
            Triple(ConfigurationKey.SERVER_TRACKING_SUFFIX, "/v3/tracking", { value : String -> String::class.java.isInstance(value)}),
            Triple(ConfigurationKey.SERVER_LOGEVENT_SUFFIX, "/v2/logevent", { value : String -> String::class.java.isInstance(value)}),
            // server connection settings
            Triple(ConfigurationKey.SERVER_CONNECTION_TIMEOUT, "30", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.SERVER_READ_TIMEOUT, "30", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.MAX_REQUEST_DELAY, "10", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.MAX_RETRIES_COUNT, "5", { value : String -> value.toIntOrNull() != null }),
            // time-related params
            Triple(ConfigurationKey.FINGERPRINT_MIN_INTERVAL, "14400", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.TRACKING_MIN_INTERVAL, "10", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.TRACKING_MAX_INTERVAL, "60", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.SENSORS_INTERVAL, "3", { value : String -> value.toIntOrNull() != null }),
            Triple(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD, "0.01", { value : String -> value.toFloatOrNull() != null }), // accuracy threshold of sensors
            // misc
            Triple(ConfigurationKey.LOG_SENT_DATA, "disabled", { value : String -> String::class.java.isInstance(value)}), // log sent data
            Triple(ConfigurationKey.DEBUG_LOG, "disabled", { value : String -> String::class.java.isInstance(value)})
    )
            .map { ConfigurationEntry(it.first, it.second, it.third) }
            .associate { it.key to it }

    /**
     * Returns value of requested [key]
     *
     * @param key which value will be returned
     * @return corresponding entry value
     */
    @JvmStatic
    fun getValue(key: ConfigurationKey) : String {
        // Throws NullPointerException when the key has no entry in the defaults map, because only
        // the listed keys are present.
        val entry = configuration[key]!!
        return entry.value
    }

    /**
     * Sets new value of [key]
     *
     * @param key which value is changed
     * @param value new value of key
     */
    fun setValue(key: ConfigurationKey, value: String) {
        val entry = configuration[key]!!
        // The value is checked before it is stored, so a rejected value keeps the previous one and
        // raises InvalidConfigurationException with the key name and the value.
        if (entry.validator(value)) {
            entry.value = value
        } else
            throw InvalidConfigurationException(entry.key.name, value)
    }

    /**
     * Current active session ID
     */
    val sessionId: String = SdkUtils.generateSessionId()

    var flutterChannel: h? = null

    /**
     * Keeps insertion order and drops duplicates, so adding an equal event twice keeps one copy at
     * its first position.
     */
    @JvmStatic
    internal val pendingEvents = LinkedHashSet<Any>()

    /**
     * Applies dynamic configuration received from server. Valid only if there is relevant part of JSON is found
     *
     * @param responseJson server response with dynamic configuration
     */
    internal fun applyDynamicConfig(responseJson: JSONObject) {
        // Without a config object nothing is read, so expiration, ignored data and settings all
        // stay untouched.
        if (!responseJson.has("config"))
            return

        try {
            val configTtl = responseJson.getLong("config_ttl")
            // The TTL is added to epoch milliseconds, so it is read as milliseconds: a config_ttl
            // of 60000 expires one minute after receipt.
            val configExpiration = System.currentTimeMillis() + configTtl

            prefs.edit().let {
                it.putLong("CYBERTONICA_CONFIG_EXPIRATION_T", configExpiration)

                // process ignored data
                val ignoredData = responseJson.getJSONArray("ignored_data")
                val ignoredDataSet = HashSet<String>()
                // An empty array gives an empty range, and an empty set is stored.
                for (i in 0..ignoredData.length()-1)
                    ignoredDataSet.add(ignoredData.getString(i))
                it.putStringSet("CYBERTONICA_IGNORED_DATA", ignoredDataSet)

                // process remote configuration
                val config = responseJson.getJSONObject("config")
                config.keys().forEach {configKey ->
                    val configValue = config.getString(configKey)
                    // An unknown key name makes valueOf throw IllegalArgumentException. setValue
                    // runs before putString, so a rejected value is never staged for saving.
                    setValue(ConfigurationKey.valueOf(configKey), configValue)
                    it.putString(configKey, configValue)
                }
                // Writes are applied only after every entry succeeds. Any failure skips this, so
                // nothing is saved, though setValue calls made before the failure stay in effect
                // in memory.
                it.apply()
            }
        } catch (e: Exception) {
            // A missing config_ttl or ignored_data also ends up here. The exception is logged and
            // not rethrown.
            SdkUtils.logError("Cannot apply dynamic configuration", e)
        }
    }
}
