/*
 * Acts as a function that turns a purchase id and a request type code into a GET or POST request
 * object. Each path is built by appending the id's value to api/v1/purchases/, and each call to
 * invoke builds a new request.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.model.PurchaseId

// Builds the request picked by requestType: 0 payment extras, 1 purchase,
// 2 rejection, anything else cancellation.
internal class PaymentExtrasRequestBuilder(
    val purchaseId: PurchaseId,
    val requestType: Int,
) : () -> Any {
    override fun invoke(): Any = when (requestType) {
        0 -> GetRequest(
            buildString {
                append("api/v1/purchases/" + purchaseId.value + "/payment/extras")
                // The query is fixed, so every extras request names the same four payment method
                // kinds.
                append("?supportedPaymentMethods=CARD,SBP,CARD_BINDING,SBER_PAY")
            }
        )
        1 -> GetRequest("api/v1/purchases/" + purchaseId.value)
        // Both POST requests pass null and an empty map for the second and third arguments.
        2 -> PostRequest("api/v1/purchases/" + purchaseId.value + "/rejection", null, emptyMap())
        else -> PostRequest("api/v1/purchases/" + purchaseId.value + "/cancellation", null, emptyMap())
    }
}
