package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.product.data.ProductTypeMapper
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.Currency
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.SubscriptionPurchase
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

/** The purchase mapper: the product type picks the purchase form and the statuses it may have. */
class PurchaseRepository {
    /**
     * CONSUMABLE and NON_CONSUMABLE give a ProductPurchase with a product status, SUBSCRIPTION a
     * SubscriptionPurchase with a subscription status; a status outside that set throws
     * IllegalArgumentException, any other product type IllegalStateException.
     */
    fun mapToModel(dto: PurchaseDto): Purchase = when (dto.productType) {
        "CONSUMABLE", "NON_CONSUMABLE" -> ProductPurchase(
            PurchaseId(dto.purchaseId), InvoiceId(dto.invoiceId), dto.orderId?.let(::OrderId),
            PurchaseType.valueOf(dto.purchaseType), ProductPurchaseStatus.valueOf(dto.status),
            Description(dto.description), dto.purchaseTime, Price(dto.price), AmountLabel(dto.amountLabel),
            Currency(dto.currency), dto.developerPayload?.let(::DeveloperPayload), dto.sandbox,
            ProductId(dto.productId), Quantity(requireNotNull(dto.quantity) { "Quantity is required for a product purchase" }),
            ProductTypeMapper.map(dto.productType),
        )
        "SUBSCRIPTION" -> SubscriptionPurchase(
            PurchaseId(dto.purchaseId), InvoiceId(dto.invoiceId), dto.orderId?.let(::OrderId),
            PurchaseType.valueOf(dto.purchaseType), SubscriptionPurchaseStatus.valueOf(dto.status),
            Description(dto.description), dto.purchaseTime, Price(dto.price), AmountLabel(dto.amountLabel),
            Currency(dto.currency), dto.developerPayload?.let(::DeveloperPayload), dto.sandbox,
            ProductId(dto.productId),
            requireNotNull(dto.expirationDate) { "Expiration date is required for a subscription purchase" },
            dto.gracePeriodEnabled,
        )
        else -> throw IllegalStateException("Unknown product type: ${dto.productType}")
    }
}
