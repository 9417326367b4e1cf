package androidx.profileinstaller

import android.content.Context
import android.provider.Settings
import ru.cydatia.sdk.DeviceIds

/** The scoring SDK's once-per-process start job (kind 5): reads the device id and releases DeviceIds.latch. */
class DeviceIdReader(private val context: Context?, private val kind: Int) : Runnable {
    override fun run() {
        try {
            DeviceIds.id = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
        } finally {
            DeviceIds.latch.countDown()
        }
    }
}
