package ru.rustore.sdk.pay.internal.purchase.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

/** The purchases repository: replies come from [purchaseRemoteSource], [purchaseRepository] maps them. */
internal class PurchaseInteractor(val purchaseRemoteSource: PurchaseRemoteSource, val purchaseRepository: PurchaseRepository)

/** The purchases' remote source: reads the replies of [purchaseApi]. */
internal class PurchaseRemoteSource(val purchaseApi: PurchaseApi) {
    /** One purchase: {"body": {…}}. */
    fun purchase(result: NetworkRequestResult) = PurchaseDto.fromJson(JSONObject(result.responseBody).getJSONObject("body"))

    /** The purchases, in the server's order: {"body": [{…}, …]}. */
    fun purchases(result: NetworkRequestResult) = JSONObject(result.responseBody).getJSONArray("body")
        .let { body -> List(body.length()) { PurchaseDto.fromJson(body.getJSONObject(it)) } }
}

/** The purchases endpoints; [requestFactory] sends their requests. */
internal class PurchaseApi(val requestFactory: RequestFactory)
