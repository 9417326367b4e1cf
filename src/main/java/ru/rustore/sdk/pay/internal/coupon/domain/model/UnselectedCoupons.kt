package ru.rustore.sdk.pay.internal.coupon.domain.model

import ru.rustore.sdk.pay.model.Price

/**
 * Купон был удалён
 *
 * @property coupons список купонов
 * @property originalPrice начальная цена
 */
internal data class UnselectedCoupons(
    val coupons: ArrayList<Coupon>,
    val originalPrice: Price
) : SelectionOutcome {

    /**
     * Replaces the data-class default so logs show Unselected instead of UnselectedCoupons.
     */
    override fun toString(): String =
        "Unselected(coupons=$coupons, originalPrice=$originalPrice)"
}
