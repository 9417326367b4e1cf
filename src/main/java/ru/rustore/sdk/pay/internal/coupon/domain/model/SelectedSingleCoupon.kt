package ru.rustore.sdk.pay.internal.coupon.domain.model

import ru.rustore.sdk.pay.model.Price

/**
 * Купон выбран
 *
 * @property oldPrice цена до применения купона
 * @property newPrice цена с учетом скидки после применения купона
 * @property discount скидка после применения купона
 * @property selectedCoupon применяемый купон
 * @property coupons список купонов, из которых можно выбрать для применения
 */
internal data class SelectedSingleCoupon(
    val oldPrice: Price,
    val newPrice: Price,
    val discount: Discount,
    val selectedCoupon: Coupon,
    val coupons: ArrayList<Coupon>
) : CouponSelection {

    /**
     * Uses the same Selected prefix as SelectedCoupons; the selectedCoupon field is what tells the
     * two apart in logs.
     */
    override fun toString(): String =
        "Selected(oldPrice=$oldPrice, newPrice=$newPrice, discount=$discount, " +
            "selectedCoupon=$selectedCoupon, coupons=$coupons)"
}
