package kotlinx.coroutines.internal

import java.security.Signature
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
import ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider

/** Deferred calls picked by kind; 5 (h0 8): a SHA256withRSA verifier of text c under key b, parsed by provider a. */
internal class p(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> Signature.getInstance("SHA256withRSA").apply {
            initVerify((a as PublicKeyProvider).javaPublicKeyFactory.toPublicKey(b as PublicKeyModel))
            update((c as String).toByteArray(Charsets.UTF_8))
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
