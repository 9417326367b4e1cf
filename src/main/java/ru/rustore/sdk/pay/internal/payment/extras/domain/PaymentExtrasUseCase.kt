package ru.rustore.sdk.pay.internal.payment.extras.domain

import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository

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
)
