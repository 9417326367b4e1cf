/*
 * Once bound, the connection picks the service interface by kind and sends the request with a
 * callback object built around this connection. It uses the in-process object when
 * queryLocalInterface returns a matching one, and otherwise wraps the binder in a proxy. Any
 * exception while asking, and any later disconnect, reach onRequestError as a RuStoreException.
 * The repository's callbacks unbind before passing the value on.
 */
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
 * A bind to one of the store's services that asks once connected, with requestArgument: kind 0 the
 * install identifier, 1 the user profile. onAnswer gets the answer, onRequestError the error.
 */
class d(
    @JvmField val requestArgument: String,
    @JvmField val onAnswer: (Any?) -> Any?,
    @JvmField val onRequestError: (Any?) -> Any?,
    @JvmField val kind: Int,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            when (kind) {
                // A null binder throws at !! and ends in the catch below, like any failure of the
                // request call.
                0 -> (binder!!.queryLocalInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider")
                    as? InstallIdentifierProvider ?: InstallIdentifierProviderProxy().also { it.mRemote = binder })
                    .requestIdentifier(requestArgument, f(this))
                else -> (binder!!.queryLocalInterface("ru.vk.store.provider.user.UserProfileProvider")
                    as? UserProfileProvider ?: UserProfileProviderProxy().also { it.mRemote = binder })
                    .requestProfile(requestArgument, f(this, 0.toByte()))
            }
        } catch (e: Exception) {
            // e.message may be null, so an empty message is used instead.
            onRequestError(RuStoreException(e.message ?: "", 0))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // The service going away is reported as an error whether or not it has already answered.
        onRequestError(RuStoreException("onServiceDisconnected", 0))
    }
}
