/*
 * Holds a coupon deserializer and a payment method deserializer as public constructor properties,
 * and declares no methods.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer

internal class PaymentExtrasDeserializer(
    val couponDtoDeserializer: CouponDeserializer,
    val paymentMethodDeserializer: PaymentMethodDeserializer,
)
