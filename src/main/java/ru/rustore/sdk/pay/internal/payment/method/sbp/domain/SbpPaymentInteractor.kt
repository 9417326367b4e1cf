package ru.rustore.sdk.pay.internal.payment.method.sbp.domain

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.url.data.UrlProvider
import ru.rustore.sdk.pay.model.RuStorePaymentException

/** What an SBP payment (j0 20) is made with: the payment link, returning to [urlProvider]'s address. */
internal class SbpPaymentInteractor(
    val paymentDataSource: PaymentRepository,
    val urlProvider: UrlProvider,
    val activePurchaseRepository: ActivePurchaseRepository,
    val logger: Logger,
)

/** Passes an SBP payment made for [purchaseId]; one for another purchase is reported and thrown. */
internal class SbpPaymentResultMapper(val purchaseId: PurchaseId, val interactor: SbpPaymentInteractor) : (PaymentWithSbp) -> PaymentWithSbp {
    override fun invoke(payment: PaymentWithSbp): PaymentWithSbp {
        if (payment.purchaseId == purchaseId) return payment
        val exception = RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id for purchase with sbp")
        ru.ok.tracer.lite.crash.report.a.a(interactor.logger.tracer, exception)
        throw exception
    }
}
