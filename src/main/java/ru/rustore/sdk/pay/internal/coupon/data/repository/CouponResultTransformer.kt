/*
 * Turns coupon selection and cancellation responses into domain results and caches each result
 * before returning it. Both conversions are function-typed properties built once per instance.
 * Each captures the CouponRepositoryParams it was given, so callers invoke them like plain
 * functions.
 */
package ru.rustore.sdk.pay.internal.coupon.data.repository

import ru.rustore.sdk.pay.internal.coupon.data.model.CancelSelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.domain.model.Discount
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.UnselectedCoupons
import ru.rustore.sdk.pay.model.Price

/**
 * Maps coupon selection responses to domain models and stores them in the cache.
 */
internal class CouponResultTransformer(
    repository: CouponRepositoryParams,
) {

    /**
     * Prices are narrowed with toInt before they are wrapped in Price. The coupon list is copied
     * into a new ArrayList because SelectedCoupons requires that type.
     */
    val selected: (SelectionResultDto) -> SelectedCoupons = { selectionResultDto ->
        SelectedCoupons(
            coupons = selectionResultDto.coupons
                .map(repository.couponSelectionResultMapper.couponMapper::map)
                .toCollection(arrayListOf()),
            oldPrice = Price(selectionResultDto.oldPrice.toInt()),
            newPrice = Price(selectionResultDto.newPrice.toInt()),
            discount = Discount(selectionResultDto.discount)
        ).also {
            // Because the put runs inside also, the caller receives the same object that was
            // stored.
            repository.cachedDataSource.controller.put(it)
        }
    }

    /**
     * Works like selected, but keeps only the original price.
     */
    val unselected: (CancelSelectionResultDto) -> UnselectedCoupons = { cancelSelectionResultDto ->
        UnselectedCoupons(
            coupons = cancelSelectionResultDto.coupons
                .map(repository.couponCancelSelectionResultMapper.couponMapper::map)
                .toCollection(arrayListOf()),
            originalPrice = Price(cancelSelectionResultDto.originalPrice.toInt())
        ).also {
            // The cache controller's put also accepts UnselectedCoupons, not only SelectedCoupons.
            repository.cachedDataSource.controller.put(it)
        }
    }
}
