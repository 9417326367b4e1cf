package ru.rustore.sdk.pay.internal.network.signature

import java.security.Signature
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** Checks a signed reply of the payments API before it is used. */
internal class SignatureProvider(
    val publicKeyProvider: PublicKeyProvider,
    val signatureStore: SignatureResponseDeserializer,
    val logger: Logger,
) {

    /** The reply itself when its signature over the body's text is good; else RuStorePaySignatureException. */
    fun verify(response: NetworkRequestResult): Single<NetworkRequestResult> =
        SingleCreator { signatureStore.deserialize(response) }.flatMap { dto ->
            publicKeyProvider.getPublicKeyUseCase.getPublicKey(dto.keyId).map { key ->
                val signature = Signature.getInstance("SHA256withRSA")
                signature.initVerify(publicKeyProvider.javaPublicKeyFactory.toPublicKey(key))
                signature.update(dto.responseData.toByteArray(Charsets.UTF_8))
                SignatureVerifyLambda(dto, response, this)(signature) as NetworkRequestResult
            }
        }
}
