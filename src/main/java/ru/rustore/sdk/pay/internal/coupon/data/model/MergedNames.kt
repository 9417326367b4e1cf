package ru.rustore.sdk.pay.internal.coupon.data.model

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias e = SelectedCouponDto
