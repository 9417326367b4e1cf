package ru.rustore.sdk.pay.internal.coupon.domain.model

/**
 * Купоны не выбраны
 *
 * @property coupons список купонов, из которых можно выбрать для применения
 */
internal data class NotSelectedCoupons(
    val coupons: ArrayList<Coupon>
) : CouponSelection {

    /**
     * Logs as NotSelected rather than the default class-name prefix.
     */
    override fun toString(): String =
        "NotSelected(coupons=$coupons)"
}
