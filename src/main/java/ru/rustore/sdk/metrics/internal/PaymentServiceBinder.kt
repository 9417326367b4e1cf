/*
 * Binds the store's payment info service once one of two store packages is found. The service is
 * found among the services that answer a fixed intent action, and the binding is made with
 * auto-create. Each of the two callbacks handed to the connection first unbinds that same
 * connection and then passes its result on, so the binding is released after either outcome.
 */
package ru.rustore.sdk.metrics.internal

import android.content.Context
import android.content.Intent
import okhttp3.internal.platform.PlatformHelpers
import okhttp3.internal.platform.d
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.install.identifier.internal.data.EmitterCallback
import ru.rustore.sdk.pay.internal.network.session.authorized.PaymentServiceConnection
import ru.rustore.sdk.pay.model.PackageName

/** Binds the store's payment info service and asks it for the app's payment info. */
class PaymentServiceBinder {
companion object {
@JvmStatic
fun bind(
    context: Context,
    packageName: PackageName,
    useBackupBrowserTabs: Boolean,
    onConnected: EmitterCallback,
    onDisconnected: EmitterCallback
) {
    // Either store package is enough. RuStoreNotInstalledException is thrown only when both checks
    // fail.
    if (!(PlatformHelpers.isInstalled(context, "ru.vk.store.qa")
                || PlatformHelpers.isInstalled(context, "ru.vk.store"))
    ) throw RuStoreNotInstalledException()

    val paymentServiceIntent = Intent("ru.vk.store.provider.RuStorePaymentInfoProvider")
    // Flag 0 asks for no extra match filtering on the query.
    val resolveInfoList = context.packageManager.queryIntentServices(paymentServiceIntent, 0)
    // A null here is read as the installed store being too old to offer the service, so
    // RuStoreOutdatedException is thrown before any binding is tried.
    val paymentServiceClassName = d.k(resolveInfoList) ?: throw RuStoreOutdatedException()
    // Setting the component makes the intent explicit, which Android requires when binding a
    // service.
    paymentServiceIntent.component = paymentServiceClassName

    // Assigned after construction so the callbacks can unbind the connection they belong to.
    var serviceConnection: PaymentServiceConnection? = null
    val serviceConnectionNew = PaymentServiceConnection(
        packageName,
        useBackupBrowserTabs,
        { result ->
            serviceConnection?.let { context.unbindService(it) }
            onConnected(result)
        },
        { result ->
            serviceConnection?.let { context.unbindService(it) }
            onDisconnected(result)
        }
    )

    serviceConnection = serviceConnectionNew

    // BIND_AUTO_CREATE starts the service if it is not already running.
    context.bindService(paymentServiceIntent, serviceConnectionNew, Context.BIND_AUTO_CREATE)
}
}
}
