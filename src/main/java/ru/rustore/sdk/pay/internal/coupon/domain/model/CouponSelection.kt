package ru.rustore.sdk.pay.internal.coupon.domain.model

/** The pay sheet's coupons: none, some to choose from, or one applied (SelectedSingleCoupon). */
internal sealed interface CouponSelection

internal object NoCoupons : CouponSelection {
    override fun toString() = "NoCoupons"
}

/** What selecting or cancelling a coupon gave: SelectedCoupons or UnselectedCoupons. */
internal sealed interface SelectionOutcome

/** The amount a coupon takes off, in hundredths. */
@JvmInline
internal value class Discount(val value: Long)
