package ru.rustore.sdk.pay.internal.network.publickey.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class PublicKeyDtoDeserializer {

    /** `{body: {keyId: PEM, ...}}`, one DTO per key. */
    fun deserialize(result: NetworkRequestResult): List<PublicKeyDto> {
        val body = JSONObject(result.responseBody).getJSONObject("body")
        return body.keys().asSequence().map { keyId -> PublicKeyDto(keyId, body.getString(keyId)) }.toList()
    }
}
