/*
 * Sends one request to a store service over a bound connection: either an analytics event or a
 * review-flow launch, chosen by which constructor built the object. Each constructor sets type,
 * and the shared fields are read differently for each type: event name and string properties for
 * analytics, Context and ReviewInfo for review. When the service connects, the binder is turned
 * into an interface, the data is packed into a Bundle, and one remote call is made. Failures,
 * including disconnects, go to onFailure. The review path also unbinds itself, using the stored
 * Context.
 */
package ru.rustore.sdk.analytics

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.install.identifier.internal.data.EmitterCallback
import ru.rustore.sdk.pay.internal.presentation.ui.card.CardLambda
import ru.rustore.sdk.review.ReviewProvider
import ru.rustore.sdk.review.ReviewProviderProxy
import ru.rustore.sdk.review.model.ReviewInfo
import ru.vk.store.provider.analytics.AnalyticsProvider
import ru.vk.store.provider.analytics.AnalyticsProviderProxy

class ProviderServiceConnection : ServiceConnection {

    // 0 talks to the analytics provider, 1 to the review provider
    val type: Int
    // Event name for the analytics provider, context for the review provider
    val contextOrEventName: Any
    // Event properties for the analytics provider, review info for the review provider
    val payload: Any
    /**
     * Package name sent with the remote call in both paths: logEvent for analytics,
     * launchReviewFlow for review.
     */
    val packageName: String
    /**
     * Both callbacks are stored as Function<*> so that both constructors fit. Each use casts them
     * back to the constructor's types, based on type.
     */
    val onSuccess: Function<*>
    val onFailure: Function<*>

    /**
     * The context is kept so that failure and disconnect can pass it, with this connection, to
     * PlatformHelpers.unbindQuietly.
     */
    constructor(
        context: Context,
        reviewInfo: ReviewInfo,
        applicationId: String,
        onSuccess: CardLambda,
        onFailure: EmitterCallback
    ) {
        // Both callbacks take the review path for every type other than 0, so the value 1 itself
        // is never checked.
        type = 1
        contextOrEventName = context
        payload = reviewInfo
        packageName = applicationId
        this.onSuccess = onSuccess
        this.onFailure = onFailure
    }

    constructor(
        packageName: String,
        eventName: String,
        properties: Map<*, *>,
        onSuccess: () -> Any?,
        onFailure: (Any?) -> Any?
    ) {
        // Type 0 is the only value that selects the analytics path.
        type = 0
        this.packageName = packageName
        contextOrEventName = eventName
        payload = properties
        this.onSuccess = onSuccess
        this.onFailure = onFailure
    }

    override fun onServiceConnected(component: ComponentName?, binder: IBinder?) {
        when (type) {
            0 -> try {
                var remote: Any? = null
                // A null binder leaves remote null. The cast before logEvent then throws, and the
                // catch reports that through onFailure.
                if (binder != null) {
                    val localInterface =
                        binder.queryLocalInterface("ru.vk.store.provider.analytics.AnalyticsProvider")
                    // An in-process binder returns the implementation itself. Otherwise the proxy
                    // wraps the binder so that calls cross processes.
                    if (localInterface is AnalyticsProvider) {
                        remote = localInterface
                    } else {
                        val proxy = AnalyticsProviderProxy()
                        remote = proxy
                        proxy.mRemote = binder
                    }
                }
                val callback = com.google.android.gms.internal.appset.f(this)
                val eventName = contextOrEventName as String
                val properties = payload as Map<*, *>
                // The Bundle is sized to the number of properties. Each entry becomes one string
                // extra.
                val bundle = Bundle(properties.size)
                for (entry in properties.entries) {
                    // Keys and values are cast to String?. A value such as the Int 5 throws
                    // ClassCastException here, so onFailure runs and no event is sent.
                    bundle.putString(entry.key as String?, entry.value as String?)
                }
                (remote as AnalyticsProvider).logEvent(packageName, eventName, bundle, callback)
            } catch (e: Exception) {
                (onFailure as (Any?) -> Any?).invoke(RuStoreException(e.message ?: "", 0))
            }

            else -> try {
                var remote: Any? = null
                // As in the analytics path, a null binder makes the cast below throw. The catch
                // then reports it and unbinds.
                if (binder != null) {
                    val localInterface =
                        binder.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                    remote = if (localInterface is ReviewProvider) {
                        localInterface
                    } else {
                        ReviewProviderProxy(binder)
                    }
                }
                val callback = com.google.android.gms.internal.appset.f(this, 0.toByte())
                // The ReviewInfo is sent as a Bundle, not as an object.
                val bundle = (payload as ReviewInfo).toBundle()
                (remote as ReviewProvider).launchReviewFlow(bundle, packageName, callback)
            } catch (e: Exception) {
                (onFailure as EmitterCallback).invoke(RuStoreException(e.message ?: "", 0))
                // onFailure runs first, so the caller hears of the failure even if PlatformHelpers.unbindQuietly throws.
                okhttp3.internal.platform.PlatformHelpers.unbindQuietly(contextOrEventName as Context, this)
            }
        }
    }

    /**
     * A disconnect counts as a failure in both paths. Only the review path unbinds here, with the
     * Context it was given at construction.
     */
    override fun onServiceDisconnected(component: ComponentName?) {
        when (type) {
            0 -> {
                (onFailure as (Any?) -> Any?).invoke(RuStoreException("onServiceDisconnected", 0))
            }

            else -> {
                (onFailure as EmitterCallback).invoke(RuStoreException("onServiceDisconnected", 0))
                okhttp3.internal.platform.PlatformHelpers.unbindQuietly(contextOrEventName as Context, this)
            }
        }
    }
}
