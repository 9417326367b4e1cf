package ru.rustore.sdk.pay.internal.presentation.viewmodel

import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethodsUseCase
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ReceiptRouter
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository

import ru.rustore.sdk.pay.internal.presentation.analytics.MethodAnalyticsDependencies
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * What the coupon list, payment method, receipt and receipt-sent screens use: the coupon and method
 * calls, the receipt request, the pay sheet's purchase ([results]), analytics, the navigation and the
 * receipt pages' router.
 */
internal class OptionsComponent(
    val coupons: CouponUseCase,
    val paymentMethods: PaymentMethodsUseCase,
    val receipts: ReceiptRepository,
    val results: PurchaseResultRepository,
    val analytics: PayAnalytics,
    val navigation: NavigationController,
    val receiptRouter: ReceiptRouter,
) {
    /** Back to the pay sheet. */
    fun back() {
        navigation.findFragmentManager()?.popBackStack()
    }

    /** The screens' events' parameters and sender (the container's ServiceFactory 13), set by the builder. */
    lateinit var couponAnalytics: Lazy<MethodAnalyticsDependencies>

    companion object {
        var provider: () -> OptionsComponent = {
            throw RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it")
        }

        fun get() = provider()
    }
}
