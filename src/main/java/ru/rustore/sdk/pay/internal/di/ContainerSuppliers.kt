/*
 * Builds the container entries that wrap one or two other entries. Each instance is bound to a
 * container and an index, and invoking it builds that index's object, reading its dependencies
 * through the entries' value and casting them. Indexes 0 to 4 each select one type, and any other
 * index builds a ProductDataCache.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponNetworkClient
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRequestFactory
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataCache
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase

/** The further container entries built from other entries; [index] selects which one. */
class ContainerSuppliers(val container: DependencyContainer, val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        // The payment remote source gets a new PaymentRequestFactory wrapped around the
        // requestFactory entry.
        0 -> PaymentRemoteSource(PaymentRequestFactory(container.requestFactory.value as RequestFactory))
        1 -> PaymentLocalSource(container.purchaseTypeRepository.value as ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository, container.logger.value)
        2 -> CouponLocalSource(container.couponNetworkClient.value as CouponNetworkClient, container.couponDeserializer.value as CouponDeserializer)
        3 -> CouponCancelSelectionResultMapper(container.couponDtoMapper.value as CouponDtoMapper)
        // Index 4 and the default branch both read the purchaseResultRepository entry, so the
        // observer use case and the product cache share what that entry holds.
        4 -> ObservePurchaseResultUseCase(container.purchaseResultRepository.value as PurchaseResultRepository)
        else -> ProductDataCache(container.purchaseResultRepository.value as PurchaseResultRepository)
    }
}
