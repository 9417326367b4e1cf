/*
 * A ServiceConnection that sends one review-flow request once the store's service is bound. If any
 * step of that request fails, or the service disconnects, the error is reported to onReviewError
 * and the connection is handed to unbindQuietly.
 */
package ru.rustore.sdk.review

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import okhttp3.internal.platform.PlatformHelpers
import ru.rustore.sdk.core.exception.RuStoreException

/**
 * Asks the store's review service for a review flow once bound: onReviewInfo gets the ReviewInfo,
 * onReviewError the error; the callback binder unbinds after either.
 */
class ReviewServiceConnection(
    @JvmField val context: Context,
    @JvmField val reviewPackageName: String,
    @JvmField val onReviewInfo: (Any?) -> Unit,
    @JvmField val onReviewError: (Any?) -> Unit,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // In the same process queryLocalInterface returns the service object itself; otherwise
            // the binder is wrapped in ReviewProviderProxy. A null binder throws here and is
            // reported as an error.
            val remote = binder!!.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                as? ReviewProvider ?: ReviewProviderProxy(binder)
            remote.requestReviewFlow(reviewPackageName, com.google.android.gms.internal.appset.f(this))
        } catch (e: Exception) {
            // A null message becomes the empty string; the error code is 0.
            onReviewError(RuStoreException(e.message ?: "", 0))
            PlatformHelpers.unbindQuietly(context, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A disconnect is always reported as an error.
        onReviewError(RuStoreException("onServiceDisconnected", 0))
        PlatformHelpers.unbindQuietly(context, this)
    }
}
