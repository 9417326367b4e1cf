package ru.rustore.sdk.pay.internal.coupon.data.mapper

import ru.rustore.sdk.pay.internal.logging.Logger

// Built by the container; nothing reads it yet.
internal class CouponDetailMapper(logger: Logger)
