package ru.rustore.sdk.pay.internal.network.publickey.domain

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

internal class PublicKeyUseCase(val publicKeyRepository: PublicKeyRepository) {

    /** The key with [keyId]: the stored one, else the server's keys are loaded and stored first. */
    fun getPublicKey(keyId: String): Single<PublicKeyModel> {
        check(keyId.isNotBlank())
        return SingleCreator { publicKeyRepository.getCached(keyId) }.flatMap { cached ->
            cached?.let { key -> SingleCreator { key } } ?: publicKeyRepository.fetch().map { keys ->
                keys.find { it.keyId == keyId } ?: error("Invalid signature. Not found key by id:$keyId")
            }
        }
    }
}
