package ru.rustore.sdk.install.identifier.internal.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.google.android.gms.internal.appset.f
import ru.rustore.sdk.core.exception.RuStoreException
import ru.vk.store.provider.user.UserProfileProvider
import ru.vk.store.provider.user.UserProfileProviderProxy
import ru.vk.store.sdk.install.identifier.InstallIdentifierProvider
import ru.vk.store.sdk.install.identifier.InstallIdentifierProviderProxy

/**
 * A bind to one of the store's services that asks once connected, with request id a: kind 0 the
 * install identifier, 1 the user profile. c gets the answer, d the error.
 */
class d(
    @JvmField val a: String,
    @JvmField val c: (Any?) -> Any?,
    @JvmField val d: (Any?) -> Any?,
    @JvmField val b: Int,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            when (b) {
                0 -> (binder!!.queryLocalInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider")
                    as? InstallIdentifierProvider ?: InstallIdentifierProviderProxy().also { it.mRemote = binder })
                    .requestIdentifier(a, f(this))
                else -> (binder!!.queryLocalInterface("ru.vk.store.provider.user.UserProfileProvider")
                    as? UserProfileProvider ?: UserProfileProviderProxy().also { it.mRemote = binder })
                    .requestProfile(a, f(this, 0.toByte()))
            }
        } catch (e: Exception) {
            d(RuStoreException(e.message ?: "", 0))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        d(RuStoreException("onServiceDisconnected", 0))
    }
}
