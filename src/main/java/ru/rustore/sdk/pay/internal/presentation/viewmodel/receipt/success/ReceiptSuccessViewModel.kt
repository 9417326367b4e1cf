/*
 * When built with an email, the view model records that email as the first
 * SuccessReceiptSendingState in receiptSender. It then sends one PaySheetGetReceiptSended
 * analytics event, which describes the SDK, the app and the current purchase, and it starts a
 * delayed chain. All of this runs in init, so each instance sends the event once. The chain's
 * Disposable is kept in subscription and disposed in onCleared.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

import androidx.lifecycle.ViewModel

import io.flutter.plugin.platform.f

import okhttp3.internal.platform.PlatformHelpers

import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ErrorRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.reactive.core.DefaultCallback
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.single.SingleCreator

internal class ReceiptSuccessViewModel(
    email: String
): ViewModel() {
    val errorRouter: ErrorRouter
    val receiptSender: f<SuccessReceiptSendingState>
    val subscription: Disposable?

    init {
        val container = OptionsComponent.get()
        val productPurchaseInteractor = container.results
        errorRouter = ErrorRouter(container.navigation)
        val analytics = container.analytics

        // receiptSender is given the state holding the constructor email as soon as it is created.
        receiptSender = f<SuccessReceiptSendingState>(1, 0).apply { put(SuccessReceiptSendingState(email)) }

        val purchase = productPurchaseInteractor.purchase
        // With no current purchase, all three purchase values are null, and their keys are left
        // out of the event.
        val paymentType = purchase?.productType?.let { AnalyticsProductTypeMapper.map(it) }
        val invoiceId = purchase?.invoiceId
        val purchaseId = purchase?.purchaseId

        // Common SDK parameters first, then the purchase-specific ones
        val eventParams = buildMap<String, String> {
            // The SDK-wide keys are added first, so a later put with the same key replaces them.
            putAll(
                buildMap<String, String> {
                    val sdkInfo = analytics.sdkInfoProvider.toSdkInfo()
                    putAll(
                        mapOf(
                            "sdkName" to "ru.rustore.sdk:pay",
                            "sdkType" to sdkInfo.sdkType,
                            "sdkVersion" to "10.1.0",
                        )
                    )
                    put("payment_operation_id", analytics.paymentOperationIdProvider.getOperationId())
                    put("payment_sheet_type", "1")
                    put("sandbox", AnalyticsProductTypeMapper.mapBoolean(analytics.sandboxProvider.isSandbox()))
                    // The check result is inverted, so this holds the string "true" when RuStore
                    // is not installed.
                    put("without_rustore", (!analytics.ruStoreInstallChecker.isRuStoreInstalled()).toString())
                    put("package_name", analytics.context.packageName)
                    val appVersion = analytics.appVersionProvider.getVersion()
                    // A null app version omits the key instead of sending an empty value.
                    if (appVersion != null) {
                        put("appVersion", appVersion)
                    }
                }
            )
            if (paymentType != null) {
                put("rustore_payment", paymentType.value)
            }
            // Each id is added only when both the id object and its value are non-null.
            invoiceId?.value?.let { put("invoiceId", it) }
            purchaseId?.value?.let { put("purchaseId", it) }
        }
        analytics.eventSender.sendEvent("PaySheetGetReceiptSended", eventParams)

        // Waits 3 seconds before the success callback runs
        subscription = ru.rustore.sdk.review.a.K(
            ru.rustore.sdk.install.identifier.internal.di.a.x(
                _COROUTINE.a.A(
                    PlatformHelpers.delay(SingleCreator(EmptyCallback), 3000L),
                    Schedulers.io()
                ),
                Schedulers.main()
            ),
            DefaultCallback,
            MultiCaseLambda(4, this)
        )
    }

    override fun onCleared() {
        // Disposing here cancels the pending delayed chain, so it does not complete after the view
        // model is cleared.
        subscription?.dispose()
    }
}
