package ru.rustore.sdk.pay.internal.payment.extras.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.Request
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single

/**
 * Holds the HTTP client and the deserializer used for payment extras.
 */
internal class PaymentExtrasRemoteDataSource(
    val httpClient: PaymentExtrasHttpClient,
    val deserializer: PaymentExtrasDeserializer,
) {
    /**
     * GET the purchase's payment extras: `{body: {availablePaymentMethods, availableCoupons,
     * selectedCoupon?, selectedPaymentMethod?}}`. The two lists are required; a missing or
     * malformed selection reads as none.
     */
    fun load(purchaseId: PurchaseId): Single<PaymentExtrasDto> =
        httpClient.requestFactory.createRequest(PaymentExtrasRequestBuilder(purchaseId, 0)() as Request).map(::parse)

    fun parse(response: NetworkRequestResult): PaymentExtrasDto {
        val body = JSONObject(response.responseBody).getJSONObject("body")
        val methods = body.getJSONArray("availablePaymentMethods")
        return PaymentExtrasDto(
            List(methods.length()) { deserializer.paymentMethodDeserializer.deserialize(methods.getJSONObject(it)) },
            deserializer.couponDtoDeserializer.coupons(body.getJSONArray("availableCoupons")),
            deserializer.couponDtoDeserializer.selectedCoupon(body),
            runCatching { deserializer.paymentMethodDeserializer.deserialize(body.getJSONObject("selectedPaymentMethod")) }.getOrNull(),
        )
    }
}
