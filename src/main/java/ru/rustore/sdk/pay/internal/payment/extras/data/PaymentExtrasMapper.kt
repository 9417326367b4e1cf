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
    /** The extras as the pay sheet takes them; a purchase without payment methods is reported and fails. */
    fun mapToModel(dto: PaymentExtrasDto): PaymentExtras {
        val methods = dto.availablePaymentMethods.map(paymentMethodMapper::map)
        if (methods.isEmpty()) {
            val error = IllegalStateException("Empty payment methods")
            ru.ok.tracer.lite.crash.report.a.a(nonFatalExceptionLogger.tracer, error)
            throw error
        }
        return PaymentExtras(
            methods,
            couponMapper.selection(dto.availableCoupons, dto.selectedCouponInfo),
            dto.selectedPaymentMethod?.let(paymentMethodMapper::map),
        )
    }
}
