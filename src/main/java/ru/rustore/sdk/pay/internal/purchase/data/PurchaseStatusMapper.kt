package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.model.PurchaseStatus

/** A purchase's status as the server sends it, with the product type that names its set. */
internal class PurchaseStatusDto(val productType: String, val status: String)

/** The status by product type (MultiCaseLambda 9); an unknown type is reported to the tracer and thrown. */
internal class PurchaseStatusMapper(val subscriptionStatusMapper: SubscriptionRepository, val logger: Logger) {
    fun map(dto: PurchaseStatusDto) = MultiCaseLambda(9, this)(dto) as PurchaseStatus
}
