package ru.cydatia.sdk

import android.content.Context
import org.json.JSONException

/** One group of device or event data; the fingerprint and tracking requests put each under its type's name. */
abstract class BaseCollector(@JvmField protected val context: Context) {
    @Throws(JSONException::class)
    abstract fun collectDeviceInfo(): Any

    open fun enable() {}

    open fun disable() {}
}
