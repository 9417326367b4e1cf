/*
 * Gathers what is needed to load payment extras: the extras repository; the coupon, payment method
 * and last-used payment method repositories; and a BankChannelHolder stored under the name
 * appInstallationStatusRepository. The class declares no methods of its own.
 */
package ru.rustore.sdk.pay.internal.payment.extras.domain

import ru.rustore.sdk.pay.internal.bank.data.BankChannelHolder
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository

internal class PaymentExtrasUseCase(
    val paymentExtrasRepository: PaymentExtrasRepository,
    val couponRepository: CouponRepository,
    val paymentMethodsRepository: PaymentMethodsRepository,
    val lastUsedPaymentMethodRepository: LastUsedPaymentMethodRepository,
    val appInstallationStatusRepository: BankChannelHolder,
)
