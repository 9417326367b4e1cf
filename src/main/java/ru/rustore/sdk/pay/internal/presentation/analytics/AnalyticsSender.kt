/*
 * Sends one analytics event per call, choosing a source Single by whether either of two store
 * packages is installed. If neither is installed, the event goes to MetricsClient as a
 * MetricsEvent. Otherwise a SingleCreator is built from this sender, the data and the event name.
 * Either Single is passed with Schedulers.background(), wrapped in a SingleOperator with
 * onThrowable, and handed on with DefaultCallback and onUnit.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import androidx.emoji2.text.AppContextHolder
import okhttp3.internal.platform.PlatformHelpers
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.metrics.MetricsEvent
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleCreator
import ru.rustore.sdk.reactive.single.SingleOperator
import ru.rustore.sdk.reactive.core.DefaultCallback

internal class AnalyticsSender(
    internal val appContextHolder: AppContextHolder,
    internal val metricsClient: MetricsClient,
    internal val context: Context
) {

    fun sendEvent(eventName: String, data: Map<String, String>) {
        // Both package checks use the held context, not the constructor's context field.
        val appContext = appContextHolder.heldContext
        // The metrics client is used only when neither RuStore package check passes
        val single = if (!PlatformHelpers.isInstalled(appContext, "ru.vk.store.qa") && !PlatformHelpers.isInstalled(appContext, "ru.vk.store")) {
            metricsClient.send(MetricsEvent(eventName, data))
        } else {
            SingleCreator(okhttp3.e(4, this, data, eventName))
        }
        // onThrowable and onUnit only cast their argument and return Unit, so this call produces
        // no value from the send.
        ru.rustore.sdk.review.a.K(
            SingleOperator(
                _COROUTINE.a.A(single, Schedulers.background()),
                AnalyticsCallback.onThrowable,
                2,
            ),
            DefaultCallback,
            AnalyticsCallback.onUnit,
        )
    }
}
