package ru.rustore.sdk.pay.internal.network.appversion

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** The app's version code for the App-Version header; null when it can't be read. */
internal class AppVersionProvider(val context: Context) {

    @Suppress("DEPRECATION")
    val versionCode: Long? by lazy {
        runCatching {
            val packageManager = context.packageManager
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(context.packageName, 0)
            }
            if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        }.getOrNull()
    }
}
