package ru.rustore.sdk.pay.internal.coupon.domain.usecase

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias c = CouponUseCase
internal typealias d = CouponUseCase
