package ru.rustore.sdk.pay.internal.network.deviceid

import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdProviderTest {
    @Test
    fun deviceIdIsAndroidIdThenBuildHash() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val provider = DeviceIdProvider(context)
        val hash = DeviceIdData(android.os.Build.MANUFACTURER, android.os.Build.HARDWARE).hashCode()
        assertEquals("a1b2c3-$hash", provider.deviceId)
    }
}
