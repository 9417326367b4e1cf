/*
 * Runs a purchase's coupon calls through the network data source in params and maps each reply.
 * load turns the coupons and the selected coupon into a CouponSelection and stores its coupon list
 * in the repository's data source. select and unselect pass the reply through the transformer's
 * selected or unselected step and then through L 13 or 14.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.usecase

import androidx.datastore.core.L
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryParams
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponResultTransformer
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponSelection
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single

/**
 * Loads, selects and cancels coupons; each result's coupons become the repository's list (L 13,
 * 14), and a selection or cancellation also goes out on the coupon cache for the pay sheet.
 */
internal class CouponUseCase(
    private val params: CouponRepositoryParams,
    val repository: CouponRepository,
) {
    /**
     * Built once for each use case, from the same params the calls use.
     */
    private val transformer = CouponResultTransformer(params)

    fun load(purchaseId: PurchaseId): Single<CouponSelection> = params.networkDataSource.load(purchaseId).map { (coupons, selected) ->
        params.couponSelectionResultMapper.couponMapper.selection(coupons, selected).also {
            // NoCoupons, and any other outcome, stores an empty list, so a list left by an earlier
            // load does not stay behind.
            repository.couponDataSource.coupons = when (it) {
                is NotSelectedCoupons -> it.coupons
                is SelectedSingleCoupon -> it.coupons
                else -> emptyList()
            }
        }
    }

    fun select(purchaseId: PurchaseId, couponId: String): Single<Any?> =
        params.networkDataSource.select(purchaseId, couponId).map(transformer.selected).map(L(13, this))

    fun unselect(purchaseId: PurchaseId): Single<Any?> =
        params.networkDataSource.unselect(purchaseId).map(transformer.unselected).map(L(14, this))
}
