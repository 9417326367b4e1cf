/*
 * Acts as a function that returns a saved-card payment unchanged when its purchase id equals the
 * id given at construction. On a mismatch it builds a common payment exception and hands it to a.a
 * with the interactor's logger tracer.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.domain

import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSavedCard
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class SavedCardPaymentValidator(
    val purchaseId: PurchaseId,
    val dependencies: CardPaymentInteractor,
) : (PaymentWithSavedCard) -> PaymentWithSavedCard {
    override fun invoke(payment: PaymentWithSavedCard): PaymentWithSavedCard {
        if (payment.purchaseId == purchaseId) return payment
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Invalid purchase id for purchase with saved card"
        )
        ru.ok.tracer.lite.crash.report.a.a(dependencies.logger.tracer, exception)
        // The throw comes after the hand-off, so the caller receives the same exception object
        // that was passed to a.a.
        throw exception
    }
}
