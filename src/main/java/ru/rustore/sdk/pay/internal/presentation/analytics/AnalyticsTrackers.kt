/*
 * Holds the analytics objects the container builds. AnalyticsTracker and GeneralParametersFactory
 * only keep the objects they are built with and have no methods of their own.
 * AnalyticsSessionTracker has one action, trackSdkInfo: it reads the common parameters from its
 * AnalyticsConfig at the moment of the call, wraps them in the start event and hands that event to
 * the metrics client without waiting for it.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.metrics.MetricsEvent
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.pay.internal.user.data.UserDataSource
import ru.rustore.sdk.reactive.core.DefaultCallback
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleOperator

// The container's other analytics entries (PrimaryProviderFactory 20 and 26, ServiceFactory 27);
// the pay plugin's start reads 26, the others only hold what they are built from.

internal class AnalyticsTracker(
    val sandboxInteractor: SandboxInteractor,
    val activePurchaseUseCase: ActivePurchaseUseCase,
    val appVersionDataSource: AppVersionDataSource,
    val sdkInfoDataSource: SdkInfoDataSource,
    val operationIdProvider: OperationIdProvider,
    val paymentTypeProvider: PaymentTypeProvider,
    val sender: AnalyticsSender,
    val userDataSource: UserDataSource,
    val context: Context,
)

/**
 * Sends the SDK start event. The parameters come from generalParametersFactory on each call, not
 * from a copy taken when the tracker is built.
 */
internal class AnalyticsSessionTracker(
    val appVersionDataSource: AppVersionDataSource,
    val generalParametersFactory: AnalyticsConfig,
    val metricsClient: MetricsClient,
    val context: Context,
) {
    /** At the SDK's start: the "sdkInfo" event (b kind 19) with the common parameters goes to metrics, in the background. */
    fun trackSdkInfo() {
        // The event carries the map that create() returns at this moment. If create() throws,
        // trackSdkInfo throws too, and nothing is sent.
        val event = androidx.datastore.preferences.b(null, 19, ru.rustore.sdk.review.SdkInfoParameters(generalParametersFactory.create()))() as MetricsEvent
        ru.rustore.sdk.review.a.K(
            SingleOperator(_COROUTINE.a.A(metricsClient.send(event), Schedulers.background()), AnalyticsCallback.onThrowable, 2),
            DefaultCallback,
            AnalyticsCallback.onUnit,
        )
    }
}

/**
 * Keeps the parameter source and the sender it is built with; nothing else happens here.
 */
internal class GeneralParametersFactory(val generalParametersFactory: AnalyticsConfig, val sender: AnalyticsSender)
