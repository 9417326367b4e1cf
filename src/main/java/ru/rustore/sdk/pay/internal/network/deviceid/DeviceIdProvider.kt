/*
 * Builds a device identifier by joining the Android ID and a hash of the device build data with a
 * dash.
 */
package ru.rustore.sdk.pay.internal.network.deviceid

import android.content.Context
import android.os.Build
import android.provider.Settings

internal class DeviceIdProvider(
    private val context: Context
) {
    /**
     * This is created once per provider, so the hash suffix stays the same for the provider's
     * lifetime.
     */
    private val deviceIdData = DeviceIdData(
        Build.MANUFACTURER,
        Build.HARDWARE,
    )

    val deviceId: String
        get() {
            // Android ID followed by a hash of the device build data
            val id: String? = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ex: Throwable) {
                ""
            }
            return "$id-${deviceIdData.hashCode()}"
        }
}
