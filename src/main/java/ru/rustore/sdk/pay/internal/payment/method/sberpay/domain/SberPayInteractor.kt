/*
 * Creates a SberPay payment in a fixed order: it checks that a purchase call is active, asks the
 * server for a SBER_PAY payment whose return address comes from the URL provider, maps the reply
 * to a PaymentWithSberPay, and then checks that the reply's purchase id is the requested one.
 */
package ru.rustore.sdk.pay.internal.payment.method.sberpay.domain

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.data.PaymentDto
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSberPay
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.url.data.UrlProvider
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** Pays the active purchase by SberPay: the link the SberPay app opens, returning to [urlProvider]'s address. */
internal class SberPayInteractor(
    val paymentRepository: PaymentRepository,
    val urlProvider: UrlProvider,
    val activePurchaseRepository: ActivePurchaseRepository,
    val logger: Logger,
) {
    /** Fails with RuStorePayInvalidActivePurchase when no purchase call is active; a payment of another purchase is reported and thrown. */
    @Suppress("UNCHECKED_CAST")
    fun pay(purchaseId: PurchaseId): Single<PaymentWithSberPay> = SingleCreator {
        // The throw happens inside SingleCreator, so it becomes the Single's error and flatMap
        // never sends the payment request.
        activePurchaseRepository.dataSource.activePurchase ?: throw RuStorePaymentException.RuStorePayInvalidActivePurchase()
    }.flatMap { paymentRepository.createPayment("SBER_PAY", purchaseId, urlProvider.getUrl(), kotlinx.coroutines.j0(1, paymentRepository.mapper, PaymentLocalSource::class.java, "mapToPaymentWithSberPay", "mapToPaymentWithSberPay(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$SberPay;", 0, 16) as (PaymentDto) -> PaymentWithSberPay) }
        .map { payment ->
            if (payment.purchaseId != purchaseId) {
                // A mismatch is passed with logger.tracer to the crash report call before the
                // throw, so it is recorded and still reaches the subscriber as an error.
                val exception = RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id for purchase with sber pay")
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, exception)
                throw exception
            }
            payment
        }
}
