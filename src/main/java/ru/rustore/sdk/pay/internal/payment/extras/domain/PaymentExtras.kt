/*
 * The domain form of the extras: the payment methods, the coupon selection state, and an optional
 * selected payment method.
 */
package ru.rustore.sdk.pay.internal.payment.extras.domain

import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponSelection
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal data class PaymentExtras(
    val paymentMethods: List<PaymentMethod>,
    val couponStatus: CouponSelection,
    val selectedPaymentMethod: PaymentMethod?,
)
