package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.google.android.gms.internal.appset.f
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.pay.model.PackageName
import ru.vk.store.provider.PaymentInfoProvider
import ru.vk.store.provider.RuStorePaymentInfoProviderProxy

/**
 * Asks the store's payment info service for [packageName]'s payment info once bound (the store may
 * use backup browser tabs if [useBackupBrowserTabs]). c gets the payment info JSON, d the error.
 */
class PaymentServiceConnection(
    @JvmField val packageName: PackageName,
    @JvmField val useBackupBrowserTabs: Boolean,
    @JvmField val c: (Any?) -> Unit,
    @JvmField val d: (Any?) -> Unit,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            (binder!!.queryLocalInterface("ru.vk.store.provider.RuStorePaymentInfoProvider")
                as? PaymentInfoProvider ?: RuStorePaymentInfoProviderProxy().also { it.mRemote = binder })
                .requestPaymentInfo(packageName.value, useBackupBrowserTabs, f(this))
        } catch (e: Exception) {
            d(RuStoreException(e.message ?: "", 0))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        d(RuStoreException("onServiceDisconnected", 0))
    }
}
