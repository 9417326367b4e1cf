package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.pay.internal.user.data.UserDataSource

/** The pay SDK's analytics: what the common parameters are read from, and the sender of the events. */
internal class PayAnalytics(
    val sandboxProvider: SandboxInteractor,
    val appVersionProvider: AppVersionDataSource,
    val sdkInfoProvider: SdkInfoDataSource,
    val paymentOperationIdProvider: OperationIdProvider,
    val eventSender: AnalyticsSender,
    val ruStoreInstallChecker: UserDataSource,
    val context: Context,
) : AnalyticsConfig {

    /** The pay sheet's common parameters; appVersion only when the app's version is known. */
    override fun create() = buildMap {
        put("sdkName", "ru.rustore.sdk:pay")
        put("sdkType", sdkInfoProvider.toSdkInfo().sdkType)
        put("sdkVersion", "10.1.0")
        put("payment_operation_id", paymentOperationIdProvider.getOperationId())
        put("payment_sheet_type", "1")
        put("sandbox", AnalyticsProductTypeMapper.mapBoolean(sandboxProvider.isSandbox()))
        put("without_rustore", (!ruStoreInstallChecker.isRuStoreInstalled()).toString())
        put("package_name", context.packageName)
        appVersionProvider.getVersion()?.let { put("appVersion", it) }
    }
}

/** The name the container's ServiceFactory 15 builds it under. */
internal typealias AnalyticsBuilder = PayAnalytics

/** The purchase flow's analytics bundle under the merged file h0's name. */
internal typealias B = FlowAnalyticsDependencies
