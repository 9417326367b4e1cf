/*
 * Acts as a function that returns a new-card payment unchanged when its purchase id equals the id
 * given at construction. Otherwise it builds a common payment exception, passes it to a.a along
 * with the interactor's logger tracer, and then throws it.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.domain

import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class NewCardPaymentValidator(
    val purchaseId: PurchaseId,
    val dependencies: CardPaymentInteractor,
) : (PaymentWithNewCard) -> PaymentWithNewCard {
    override fun invoke(payment: PaymentWithNewCard): PaymentWithNewCard {
        if (payment.purchaseId == purchaseId) return payment
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Invalid purchase id for purchase with new card"
        )
        ru.ok.tracer.lite.crash.report.a.a(dependencies.logger.tracer, exception)
        throw exception
    }
}
