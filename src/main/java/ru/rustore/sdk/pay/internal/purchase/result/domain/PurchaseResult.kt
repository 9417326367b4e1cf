package ru.rustore.sdk.pay.internal.purchase.result.domain

import java.io.Serializable
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity

/** How the pay sheet ends a purchase call; PurchaseLauncher turns it into the call's value or error. */
internal sealed class PurchaseResult : Serializable

internal data class ProductPurchasedResult(val purchase: ProductPurchase) : PurchaseResult()

/** The app purchase paid on the card page (the result page's state c). */
internal data class ApplicationPurchasedResult(val purchase: ApplicationPurchase) : PurchaseResult()

/** The user closed the sheet; the ids are null when no purchase was made yet. */
internal data class ProductPurchaseCancelledResult(
    val purchaseId: PurchaseId?,
    val purchaseType: PurchaseType?,
    val productType: ProductType?,
) : PurchaseResult()

internal data class ProductPurchaseFailedResult(
    val orderId: OrderId?,
    val purchaseId: PurchaseId?,
    val productId: ProductId?,
    val invoiceId: InvoiceId?,
    val quantity: Quantity?,
    val purchaseType: PurchaseType?,
    val isConsumable: Boolean?,
    val productType: ProductType?,
    val cause: Throwable,
) : PurchaseResult()
