/*
 * Turns the body objects of the coupon replies into DTOs; coupons reads the array entries in
 * order, and selection and cancellation reuse it for their own coupons array.
 */
package ru.rustore.sdk.pay.internal.coupon.data.deserializer

import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.coupon.data.model.CancelSelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.data.model.CouponInfoDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectionResultDto

/** Reads the coupon JSON of the payments API; a missing required key throws JSONException. */
internal class CouponDeserializer {

    /**
     * Keeps the array's order; an empty array gives an empty list, and one bad entry throws for
     * the whole list.
     */
    fun coupons(array: JSONArray): List<CouponInfoDto> = (0 until array.length()).map { i ->
        val json = array.getJSONObject(i)
        // Only status may be absent; it is then read as ACTIVE.
        CouponInfoDto(
            json.getString("couponId"), json.getLong("nominal"), json.getString("startDate"), json.getString("endDate"),
            json.optString("status", "ACTIVE"), json.getString("scope"), json.getInt("segment"),
        )
    }

    /** The extras' optional selectedCoupon; missing or malformed gives null. */
    fun selectedCoupon(body: JSONObject): SelectedCouponDto? = runCatching {
        // A null or non-object selectedCoupon also throws here, which runCatching turns into null.
        val json = body.getJSONObject("selectedCoupon")
        SelectedCouponDto(json.getString("couponId"), json.getLong("oldPrice"), json.getLong("newPrice"), json.getLong("discount"))
    }.getOrNull()

    fun selection(body: JSONObject) = SelectionResultDto(
        coupons(body.getJSONArray("coupons")), body.getLong("oldPrice"), body.getLong("newPrice"), body.getLong("discount"),
    )

    fun cancellation(body: JSONObject) = CancelSelectionResultDto(coupons(body.getJSONArray("coupons")), body.getLong("originalPrice"))
}
