package ru.rustore.sdk.pay.internal.coupon.data.model

/**
 * A coupon as the payments API gives it: nominal in hundredths, dates as ISO-8601 UTC, status
 * ACTIVE/USED/EXPIRED/CANCELLED, segment 1 to 4.
 */
internal data class CouponInfoDto(
    val couponId: String,
    val nominal: Long,
    val startDate: String,
    val endDate: String,
    val status: String,
    val scope: String,
    val segment: Int,
)

/** The extras' selectedCoupon: the applied coupon's id and the prices before and after. */
internal data class SelectedCouponDto(val couponId: String, val price: Long, val priceWithDiscount: Long, val discount: Long)

/** The reply to selecting a coupon. */
internal data class SelectionResultDto(val coupons: List<CouponInfoDto>, val oldPrice: Long, val newPrice: Long, val discount: Long)

/** The reply to cancelling the selection. */
internal data class CancelSelectionResultDto(val coupons: List<CouponInfoDto>, val originalPrice: Long)
