package ru.rustore.sdk.review

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import okhttp3.internal.platform.l
import ru.rustore.sdk.core.exception.RuStoreException

/**
 * Asks the store's review service for a review flow once bound: c gets the ReviewInfo, d the
 * error; the callback binder unbinds after either.
 */
class ReviewServiceConnection(
    @JvmField val a: Context,
    @JvmField val b: String,
    @JvmField val c: (Any?) -> Unit,
    @JvmField val d: (Any?) -> Unit,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            val remote = binder!!.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                as? ReviewProvider ?: ReviewProviderProxy(binder)
            remote.requestReviewFlow(b, com.google.android.gms.internal.appset.f(this))
        } catch (e: Exception) {
            d(RuStoreException(e.message ?: "", 0))
            l.g0(a, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        d(RuStoreException("onServiceDisconnected", 0))
        l.g0(a, this)
    }
}
