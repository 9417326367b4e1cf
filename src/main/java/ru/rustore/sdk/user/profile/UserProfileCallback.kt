/*
 * Completes a single with the result of a user profile request and then releases the binding. Kind
 * 0 delivers the value as a UserProfile success, and any other kind delivers it as a
 * RuStoreException error. In both cases the emitter is signalled first, and the ServiceConnection
 * held in the shared ref is then passed to unbindQuietly with the holder's context.
 */
package ru.rustore.sdk.user.profile

import android.content.ServiceConnection
import androidx.emoji2.text.AppContextHolder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.user.profile.model.UserProfile

internal class UserProfileCallback(private val emitter: SingleEmitter<in UserProfile>, private val holder: AppContextHolder, private val connectionHolder: kotlin.jvm.internal.Ref.ObjectRef<*>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                emitter.onSuccess(it as UserProfile)
                okhttp3.internal.platform.PlatformHelpers.unbindQuietly(holder.heldContext, connectionHolder.element as ServiceConnection)
            }
            else -> {
                emitter.onError(it as RuStoreException)
                okhttp3.internal.platform.PlatformHelpers.unbindQuietly(holder.heldContext, connectionHolder.element as ServiceConnection)
            }
        }
    }
}
