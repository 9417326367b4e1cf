/*
 * Sends a purchase's coupon calls through the network client's request factory and turns each
 * reply into coupon DTOs. Every call goes through call, which opens the reply's JSON and hands on
 * only its body object, so each deserializer method reads from that body and never sees the
 * envelope. load sends the payment extras request built for the purchase; select and unselect post
 * to the purchase's coupon path. A failed request, a reply that isn't JSON, or a missing body or
 * required key ends the call with an error rather than a DTO.
 */
package ru.rustore.sdk.pay.internal.coupon.data.datasource

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.model.CancelSelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.data.model.CouponInfoDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponNetworkClient
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single

/** The coupon calls of the payments API; each reply is `{body: …}`. */
internal class CouponLocalSource(
    private val networkClient: CouponNetworkClient,
    private val deserializer: CouponDeserializer,
) {
    /** The purchase's coupons and the selected one, from its payment extras. */
    fun load(purchaseId: PurchaseId): Single<Pair<List<CouponInfoDto>, SelectedCouponDto?>> =
        call(PaymentExtrasRequestBuilder(purchaseId, 0)() as GetRequest).map { body ->
            deserializer.coupons(body.getJSONArray("availableCoupons")) to deserializer.selectedCoupon(body)
        }

    /** POST api/v1/purchases/{id}/coupon/select {couponId}. */
    fun select(purchaseId: PurchaseId, couponId: String): Single<SelectionResultDto> =
        call(PostRequest(path(purchaseId, "select"), JSONObject().put("couponId", couponId).toString(), emptyMap()))
            .map(deserializer::selection)

    /** POST api/v1/purchases/{id}/coupon/unselect. */
    fun unselect(purchaseId: PurchaseId): Single<CancelSelectionResultDto> =
        call(PostRequest(path(purchaseId, "unselect"), null, emptyMap())).map(deserializer::cancellation)

    /**
     * Builds the path relative to the API base address; for example, purchase id p1 and action
     * select give api/v1/purchases/p1/coupon/select, with the id inserted as it is.
     */
    private fun path(purchaseId: PurchaseId, action: String) = "api/v1/purchases/${purchaseId.value}/coupon/$action"

    /**
     * Parses responseBody as a JSON object and keeps only its body object; a non-JSON reply or one
     * without body throws JSONException inside this map.
     */
    private fun call(request: ru.rustore.sdk.pay.internal.network.connection.Request): Single<JSONObject> =
        networkClient.requestFactory.createRequest(request).map { JSONObject(it.responseBody).getJSONObject("body") }
}
