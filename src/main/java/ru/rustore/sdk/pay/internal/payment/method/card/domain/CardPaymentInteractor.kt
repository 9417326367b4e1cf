package ru.rustore.sdk.pay.internal.payment.method.card.domain

import ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository
import ru.rustore.sdk.pay.internal.payment.method.card.data.SavedCardRepository
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.data.PaymentDto
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard
import ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single

/**
 * Pays purchases by card. The card pages, drawn in the pay sheet's theme, redirect to [SUCCESS_URL]
 * once paid and to [FAILURE_URL] when the payment failed.
 */
internal class CardPaymentInteractor(
    val logger: Logger,
    val paymentRepository: PaymentRepository,
    val activePurchaseDataSource: ActivePurchaseRepository,
    val themeRepository: SdkThemeRepository,
) {
    /** The container's form; the saved cards and cards are not read here. */
    constructor(logger: Logger, paymentRepository: PaymentRepository, savedCards: SavedCardRepository, cards: CardRepository, activePurchases: ActivePurchaseRepository, themeRepository: SdkThemeRepository) : this(logger, paymentRepository, activePurchases, themeRepository)

    /** A new card's payment: the form's page, checked to be [purchaseId]'s. */
    @Suppress("UNCHECKED_CAST")
    fun payWithNewCard(purchaseId: PurchaseId): Single<PaymentWithNewCard> {
        val requests = paymentRepository.dataSource.requestFactory
        return requests.buildPaymentRequest(SUCCESS_URL, FAILURE_URL, theme = themeRepository.store.current.get(), paymentType = "CARD", purchaseId = purchaseId)
            .flatMap(requests.connection::createRequest)
            .map(paymentRepository.dataSource::getPaymentDto)
            .map(kotlinx.coroutines.j0(1, paymentRepository.mapper, PaymentLocalSource::class.java, "mapToPaymentWithNewCard", "mapToPaymentWithNewCard(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$NewCard;", 0, 14) as (PaymentDto) -> PaymentWithNewCard)
            .map(NewCardPaymentValidator(purchaseId, this))
    }

    companion object {
        val SUCCESS_URL = Url("https://api.rustore.ru/payment/redirect/success")
        val FAILURE_URL = Url("https://api.rustore.ru/payment/redirect/fail")
    }
}
