package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel

internal class PublicKeyMapper {

    /** A blank key id is refused. */
    fun map(dto: PublicKeyDto): PublicKeyModel {
        check(dto.id.isNotBlank())
        return PublicKeyModel(dto.id, dto.value)
    }
}
