/*
 * Keeps a PublicKeyUseCase and a PublicKeyParser together as one dependency.
 */
package ru.rustore.sdk.pay.internal.network.signature

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase

internal class PublicKeyProvider(
    val getPublicKeyUseCase: PublicKeyUseCase,
    val javaPublicKeyFactory: PublicKeyParser
)
