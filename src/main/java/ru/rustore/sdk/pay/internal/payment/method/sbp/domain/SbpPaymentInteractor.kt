package ru.rustore.sdk.pay.internal.payment.method.sbp.domain

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.data.PaymentDto
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.url.data.UrlProvider
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** Pays the active purchase by SBP: the payment link, returning to [urlProvider]'s address. */
internal class SbpPaymentInteractor(
    val paymentRepository: PaymentRepository,
    val urlProvider: UrlProvider,
    val activePurchaseRepository: ActivePurchaseRepository,
    val logger: Logger,
) {
    /** Fails with RuStorePayInvalidActivePurchase when no purchase call is active. */
    @Suppress("UNCHECKED_CAST")
    fun pay(purchaseId: PurchaseId): Single<PaymentWithSbp> = SingleCreator {
        activePurchaseRepository.dataSource.activePurchase ?: throw RuStorePaymentException.RuStorePayInvalidActivePurchase()
    }.flatMap { paymentRepository.createPayment("SBP", purchaseId, urlProvider.getUrl(), kotlinx.coroutines.j0(1, paymentRepository.mapper, PaymentLocalSource::class.java, "mapToPaymentWithSbp", "mapToPaymentWithSbp(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$Sbp;", 0, 17) as (PaymentDto) -> PaymentWithSbp) }
        .map(SbpPaymentResultMapper(purchaseId, this))
}

/** Passes an SBP payment made for [purchaseId]; one for another purchase is reported and thrown. */
internal class SbpPaymentResultMapper(val purchaseId: PurchaseId, val interactor: SbpPaymentInteractor) : (PaymentWithSbp) -> PaymentWithSbp {
    override fun invoke(payment: PaymentWithSbp): PaymentWithSbp {
        if (payment.purchaseId == purchaseId) return payment
        val exception = RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id for purchase with sbp")
        ru.ok.tracer.lite.crash.report.a.a(interactor.logger.tracer, exception)
        throw exception
    }
}
