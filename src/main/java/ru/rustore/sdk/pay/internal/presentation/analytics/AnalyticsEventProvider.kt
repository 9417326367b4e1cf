package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import android.content.Intent
import android.util.Log
import okhttp3.internal.platform.d
import okhttp3.internal.platform.l
import ru.rustore.sdk.analytics.ProviderServiceConnection

/** Delivers an event to the store app's analytics service (the work of okhttp3.e kind 4). */
internal object AnalyticsEventProvider {

    /** Binds the service and logs the event there; unbinds when it answered or failed. Without the service the event is dropped. */
    fun postAnalyticsEvent(context: Context, eventName: String, attributes: Map<String, String>) {
        val intent = Intent("ru.vk.store.provider.analytics.RemoteAnalyticsProvider")
        intent.component = d.k(context.packageManager.queryIntentServices(intent, 0)) ?: return
        lateinit var connection: ProviderServiceConnection
        connection = ProviderServiceConnection(context.packageName, eventName, attributes, { l.g0(context, connection) }, { l.g0(context, connection) })
        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            Log.e("AnalyticsEventProvider", "postAnalyticsEvent", e)
        }
    }
}
