package ru.rustore.sdk.pay.internal.coupon.data.datasource

import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon

/** The coupons on offer for the current purchase, as last loaded or changed by a selection. */
internal class CouponDataSource {
    @Volatile
    var coupons: List<Coupon> = emptyList()
}
