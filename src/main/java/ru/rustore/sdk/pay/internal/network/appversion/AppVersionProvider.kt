package ru.rustore.sdk.pay.internal.network.appversion

import android.content.Context

/** The app's version code for the App-Version header; null when it can't be read (V kind 19). */
internal class AppVersionProvider(val context: Context) {

    val versionCode: Long? by lazy { androidx.datastore.core.V(19, this)() as Long? }
}
