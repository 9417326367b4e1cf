package ru.rustore.sdk.pay.internal.network.publickey.domain

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository

/** The key with a given id: the stored one (b kind 10), else the server's keys loaded and stored (h0 kind 7). */
internal class PublicKeyUseCase(val publicKeyRepository: PublicKeyRepository)
