/*
 * Carries one CouponDataSource as a public property and adds no logic.
 */
package ru.rustore.sdk.pay.internal.coupon.data.repository

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource

internal class CouponRepository(
    val couponDataSource: CouponDataSource
)
