package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper

/**
 * Combines the coupon and payment method mappers with a logger for non-fatal exceptions.
 */
internal class PaymentExtrasMapper(
    val couponMapper: CouponDtoMapper,
    val paymentMethodMapper: PaymentMethodMapper,
    val nonFatalExceptionLogger: Logger
)
