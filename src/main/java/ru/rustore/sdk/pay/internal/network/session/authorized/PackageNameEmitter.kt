/*
 * Starts a Single by binding the payment service under this app's package name, passing the flag
 * through, with two emitter callbacks that report back. Anything thrown while binding goes to the
 * emitter as an error instead of escaping invoke.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.install.identifier.internal.data.EmitterCallback
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class PackageNameEmitter(
    binder: PaymentServiceBinder,
    val context: Context,
    val flag: Boolean
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val emitter = p1 as SingleEmitter<Any?>
        try {
            val context = this.context
            val packageName = context.packageName
            // Both callbacks wrap the same emitter and differ only by their mode number.
            PaymentServiceBinder.bind(
                context,
                PackageName(packageName),
                flag,
                EmitterCallback(emitter, 2),
                EmitterCallback(emitter, 3)
            )
        } catch (e: Throwable) {
            emitter.onError(e)
        }
        return Unit
    }
}
