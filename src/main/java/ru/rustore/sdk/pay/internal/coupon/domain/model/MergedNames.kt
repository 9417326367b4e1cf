package ru.rustore.sdk.pay.internal.coupon.domain.model

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias c = SelectedCoupons
internal typealias d = UnselectedCoupons
internal typealias j = NoCoupons
internal typealias k = NotSelectedCoupons
internal typealias l = SelectedSingleCoupon
