package ru.rustore.sdk.pay.internal.network

import org.json.JSONObject
import ru.rustore.sdk.pay.model.RuStorePaymentException

/** Turns an error reply (code of 400 and up) into the exception the call fails with. */
internal class ExceptionMapper {

    /** The body's errorCode, errorId and message when it has them; else the HTTP code. */
    fun map(result: NetworkRequestResult): Throwable {
        val json = runCatching { JSONObject(result.responseBody) }.getOrElse { JSONObject() }
        return RuStorePaymentException.RuStorePaymentNetworkException(
            json.optString("errorCode", result.responseCode.toString()),
            json.optString("errorId", ""),
            json.optString("message", "HTTP ${result.responseCode} from ${result.requestUrl}"),
        )
    }
}
