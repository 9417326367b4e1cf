package ru.rustore.sdk.pay.internal.network.signature

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class SignatureResponseDeserializer {

    /** `{signatureKeyId, signature, body}`; the body's text as org.json writes it, with "\/" turned back into "/". */
    fun deserialize(result: NetworkRequestResult): SignatureResponseDto {
        val json = JSONObject(result.responseBody)
        val body = json.get("body").toString().replace("\\/", "/")
        return SignatureResponseDto(json.getString("signatureKeyId"), json.getString("signature"), body)
    }
}
