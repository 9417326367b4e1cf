/*
 * Bundles the coupon sources and mappers that CouponResultTransformer reads. The two mappers'
 * couponMapper functions convert each DTO coupon, and the cache's controller stores every mapped
 * result. The field named networkDataSource holds a CouponLocalSource.
 */
package ru.rustore.sdk.pay.internal.coupon.data.repository

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper

internal class CouponRepositoryParams(
    val networkDataSource: CouponLocalSource,
    val cachedDataSource: CouponCache,
    val couponSelectionResultMapper: CouponMapper,
    val couponCancelSelectionResultMapper: CouponCancelSelectionResultMapper
)
