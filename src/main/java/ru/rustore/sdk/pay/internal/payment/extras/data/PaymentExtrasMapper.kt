package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper

/**
 * Combines the coupon and payment method mappers with a logger for non-fatal exceptions.
 */
internal class PaymentExtrasMapper(
    val couponMapper: CouponDtoMapper,
    val paymentMethodMapper: PaymentMethodMapper,
    val nonFatalExceptionLogger: Logger
) {
    /** The extras as the pay sheet takes them (j0 19); a purchase without payment methods is reported and fails. */
    fun mapToModel(dto: PaymentExtrasDto) = kotlinx.coroutines.j0(
        1, this, PaymentExtrasMapper::class.java, "mapToModel",
        "mapToModel(Lru/rustore/sdk/pay/internal/payment/extras/data/PaymentExtrasDto;)Lru/rustore/sdk/pay/internal/payment/extras/domain/PaymentExtras;", 0, 19,
    )(dto) as PaymentExtras
}
