package ru.rustore.sdk.pay.internal.payment.extras.domain

import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single

/**
 * Draws on the extras, coupon, payment method and last-used-method repositories;
 * sberAppInstalled tells whether the Sber app is on the device.
 */
internal class PaymentExtrasUseCase(
    val paymentExtrasRepository: PaymentExtrasRepository,
    val couponRepository: CouponRepository,
    val paymentMethodsRepository: PaymentMethodsRepository,
    val lastUsedPaymentMethodRepository: LastUsedPaymentMethodRepository,
    val sberAppInstalled: () -> Boolean,
) {
    /**
     * The purchase's extras, kept for the coupon and method screens: the coupons, the methods (no
     * SberPay without the Sber app) and the server's selection while it is still offered.
     */
    fun load(purchaseId: PurchaseId): Single<PaymentExtras> = paymentExtrasRepository.load(purchaseId).map(::keep)

    fun keep(extras: PaymentExtras): PaymentExtras {
        couponRepository.couponDataSource.coupons = when (val coupons = extras.couponStatus) {
            is NotSelectedCoupons -> coupons.coupons
            is SelectedSingleCoupon -> coupons.coupons
            else -> emptyList()
        }
        val methods = paymentMethodsRepository.update(extras.paymentMethods, sberAppInstalled())
        val selected = extras.selectedPaymentMethod?.takeIf { it in methods }
        lastUsedPaymentMethodRepository.save(selected)
        return PaymentExtras(methods, extras.couponStatus, selected)
    }
}
