package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.pay.internal.user.data.UserDataSource

// The container's other analytics entries (PrimaryProviderFactory 20 and 26, ServiceFactory 27);
// no present code reads them, so they only hold what they are built from.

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

internal class AnalyticsSessionTracker(
    val appVersionDataSource: AppVersionDataSource,
    val generalParametersFactory: AnalyticsConfig,
    val metricsClient: MetricsClient,
    val context: Context,
)

internal class GeneralParametersFactory(val generalParametersFactory: AnalyticsConfig, val sender: AnalyticsSender)
