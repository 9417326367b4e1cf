/*
 * Carries the payment extras: the payment methods and coupons on offer, plus a selected coupon and
 * a selected payment method, each of which may be null.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.model.CouponInfoDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDto

internal data class PaymentExtrasDto(
    val availablePaymentMethods: List<PaymentMethodDto>,
    val availableCoupons: List<CouponInfoDto>,
    val selectedCouponInfo: SelectedCouponDto?,
    val selectedPaymentMethod: PaymentMethodDto?,
)
