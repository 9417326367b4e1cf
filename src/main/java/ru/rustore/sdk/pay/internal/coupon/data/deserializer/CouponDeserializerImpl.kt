package ru.rustore.sdk.pay.internal.coupon.data.deserializer

// Built by the container; nothing reads it yet.
internal class CouponDeserializerImpl(deserializer: CouponDeserializer)
