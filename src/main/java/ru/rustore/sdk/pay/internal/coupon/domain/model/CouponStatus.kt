package ru.rustore.sdk.pay.internal.coupon.domain.model

/** A coupon's status: Active, or Closed with its resolution. */
interface CouponStatus

object Active : CouponStatus {
    override fun toString() = "Active"
}
