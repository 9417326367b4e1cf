package ru.rustore.sdk.pay.internal.network.signature

import ru.rustore.sdk.pay.internal.logging.Logger

/** What the check of a signed reply of the payments API uses (L kind 15, b kind 11, h0 kinds 9, 7 and 8). */
internal class SignatureProvider(
    val publicKeyProvider: PublicKeyProvider,
    val signatureStore: SignatureResponseDeserializer,
    val logger: Logger,
)
