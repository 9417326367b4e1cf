package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class PublicKeyDtoDeserializer {

    /** `{body: {keyId: PEM, ...}}`, one DTO per key (L kind 16). */
    @Suppress("UNCHECKED_CAST")
    fun deserialize(result: NetworkRequestResult): List<PublicKeyDto> = androidx.datastore.core.L(16, null)(result) as List<PublicKeyDto>
}
