/*
 * Gives coupon identifiers their own type over a plain String.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model

@JvmInline
internal value class CouponId(
    val value: String
)
