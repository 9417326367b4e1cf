package ru.rustore.sdk.pay.internal.coupon.data.deserializer

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal object b {
    fun a(array: org.json.JSONArray) = CouponDeserializer().coupons(array)
}
