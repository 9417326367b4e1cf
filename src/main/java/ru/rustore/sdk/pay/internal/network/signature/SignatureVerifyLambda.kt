/*
 * Checks a signature over a network result and returns that result when it matches; otherwise it
 * throws a RuStorePaySignatureException. The Signature given to invoke must already be initialized
 * for verification.
 */
package ru.rustore.sdk.pay.internal.network.signature

import android.util.Base64
import java.security.Signature
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class SignatureVerifyLambda(
    val response: SignatureResponseDto,
    val result: NetworkRequestResult,
    val signatureProvider: SignatureProvider
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val signature = p1 as Signature
        // The value is read as UTF-8 bytes and Base64-decoded with the DEFAULT flags before verify
        // runs.
        if (signature.verify(Base64.decode(response.value.toByteArray(Charsets.UTF_8), 0))) {
            return result
        }
        val signatureException = RuStorePaymentException.RuStorePaySignatureException()
        val logger = signatureProvider.logger
        ru.ok.tracer.lite.crash.report.a.a(logger.tracer, signatureException)
        throw signatureException
    }
}
