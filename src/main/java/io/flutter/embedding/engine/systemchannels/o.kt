package io.flutter.embedding.engine.systemchannels

import android.content.Context
import com.google.android.gms.internal.play_billing.R0
import com.my.target.ReviewLaunch
import ru.rustore.sdk.analytics.ProviderServiceConnection
import ru.rustore.sdk.core.config.ConfigSource
import ru.rustore.sdk.pay.internal.bank.data.AppInstallationStatus
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.install.identifier.internal.data.EmitterCallback
import ru.rustore.sdk.pay.internal.presentation.ui.card.CardLambda
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.review.model.ReviewInfo

/**
 * The review manager: asks the store's review service for a review flow and launches it; each call
 * gives a task. Form 21 of this multi-form helper only holds a value in c (the SDK settings map);
 * form 16 ends the task it holds in c.
 */
class o private constructor(private val context: Context?, @JvmField val c: Any?) {
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") properties: Map<String, ConfigSource>) : this(context, null)

    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, c: Any?) : this(null, c)

    /** The forms the pay container builds: over the context alone (g), and holding a source in c. */
    constructor(context: Context) : this(context, null)

    constructor(c: Any, @Suppress("UNUSED_PARAMETER") binder: ru.rustore.sdk.metrics.internal.PaymentServiceBinder) : this(null, c)

    private val source by lazy { h(context!!, context.packageName) }

    /** Ends with the store's ReviewInfo (MultiCaseLambda kind 13). */
    @Suppress("UNCHECKED_CAST")
    fun requestReviewFlow(): R0 = _COROUTINE.a.b(Single.create(ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda(13, source) as (ru.rustore.sdk.reactive.single.SingleEmitter<Any?>) -> Unit))

    /** The store checks the flow, then its review screen opens; ends when the screen gives its result. */
    fun launchReviewFlow(info: ReviewInfo): R0 = _COROUTINE.a.b(Single.create<Any?> { emitter ->
        val onError = EmitterCallback(emitter, 8)
        val launch = CardLambda(0, ReviewLaunch(context!!, info, emitter))
        h.h(source, context, onError, ProviderServiceConnection(context, info, source.d as String, launch, onError))
    })

    /** The context form (BankChannelHolder's channel): whether the app [name] is installed. */
    fun g(name: PackageName) = AppInstallationStatus(okhttp3.internal.platform.PlatformHelpers.isInstalled(context!!, name.value))

    /** Form 16 (a purchase call's end): the task in c fails with [error]. */
    fun n(error: Throwable) = (c as R0).setError(error)

    /** Form 16: the task in c succeeds with [value]. */
    fun p(value: Any?) = (c as R0).setResult(value)
}
