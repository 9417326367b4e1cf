package ru.rustore.sdk.pay.internal.coupon.domain.model

import ru.rustore.sdk.pay.model.Price

/**
 * Купон был выбран
 *
 * @property coupons список купонов
 * @property oldPrice цена до применения купона
 * @property newPrice цена с учетом скидки после применения купона
 * @property discount скидка после применения купона
 */
internal data class SelectedCoupons(
    val coupons: ArrayList<Coupon>,
    val oldPrice: Price,
    val newPrice: Price,
    val discount: Discount
) : SelectionOutcome {

    /**
     * Prints the label Selected, not SelectedCoupons; SelectedSingleCoupon also prints Selected,
     * so log lines differ only by fields.
     */
    override fun toString(): String =
        "Selected(coupons=$coupons, oldPrice=$oldPrice, newPrice=$newPrice, discount=$discount)"
}
