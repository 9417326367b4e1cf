package kotlinx.coroutines.internal

import java.security.Signature
import ru.rustore.sdk.pay.internal.network.connection.PurchaseCreationErrorHandler
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
import ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseState
import ru.rustore.sdk.pay.model.InvoiceId

/**
 * Deferred calls picked by kind; 5 (h0 8): a SHA256withRSA verifier of text c under key b, parsed by
 * provider a. 7 (PaySheetClickListener), a failure callback: view model a's coupon removal for the
 * application purchase sheet b of invoice c failed.
 */
internal class DeferredCall(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : () -> Any?, (Throwable) -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> Signature.getInstance("SHA256withRSA").apply {
            initVerify((a as PublicKeyProvider).javaPublicKeyFactory.toPublicKey(b as PublicKeyModel))
            update((c as String).toByteArray(Charsets.UTF_8))
        }
        else -> throw IllegalArgumentException("kind $kind")
    }

    override fun invoke(error: Throwable): Any? = PurchaseCreationErrorHandler(
        a as PurchaseCreationViewModel, b as PurchaseState, AnalyticsProductType.APPLICATION, c as InvoiceId,
    ).invoke(error)
}
