package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseStatusMapper
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

/** A purchase's status as the server sends it, with the product type that names its set. */
internal class PurchaseStatusDto(val productType: String, val status: String)

internal class SubscriptionStatusMapper {
    fun map(status: String) = SubscriptionPurchaseStatus.valueOf(status)
}

/** The status by product type; an unknown type is reported to the tracer and thrown. */
internal class PurchaseStatusMapper(val subscriptionStatusMapper: SubscriptionStatusMapper, val logger: Logger) {
    fun map(dto: PurchaseStatusDto): PurchaseStatus = when (dto.productType) {
        "CONSUMABLE", "NON_CONSUMABLE" -> ProductPurchaseStatusMapper.map(dto.status)
        "SUBSCRIPTION" -> subscriptionStatusMapper.map(dto.status)
        else -> IllegalStateException("Unknown product type: ${dto.productType}").let {
            ru.ok.tracer.lite.crash.report.a.a(logger.tracer, it)
            throw it
        }
    }
}
