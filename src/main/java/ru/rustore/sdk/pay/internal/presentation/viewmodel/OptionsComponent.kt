package ru.rustore.sdk.pay.internal.presentation.viewmodel

import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethodsUseCase
import ru.rustore.sdk.pay.internal.presentation.analytics.MethodAnalyticsDependencies
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * What the coupon list, payment method and receipt screens use: the coupon and method calls, the
 * receipt request, the pay sheet's [purchaseId], and the way on ([back] to the pay sheet,
 * [receiptSent] to the receipt-sent screen for an address).
 */
internal class OptionsComponent(
    val coupons: CouponUseCase,
    val paymentMethods: PaymentMethodsUseCase,
    val receipts: ReceiptRepository,
    val purchaseId: () -> PurchaseId?,
    val back: () -> Unit,
    val receiptSent: (String) -> Unit,
) {
    /** The screens' events' parameters and sender (the container's ServiceFactory 13), set by the builder. */
    lateinit var analytics: Lazy<MethodAnalyticsDependencies>

    companion object {
        var provider: () -> OptionsComponent = {
            throw RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it")
        }

        fun get() = provider()
    }
}
