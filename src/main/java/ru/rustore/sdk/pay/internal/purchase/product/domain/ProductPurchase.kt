/*
 * Holds the purchase a creation reply describes, as ProductPurchaseParser builds it from the
 * reply's body. The product as bought sits behind ProductInfo, and a subscription's periods become
 * tariffs, which stay empty for other products. Every type here is Serializable, so each value
 * these classes hold must stay Serializable too.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import java.io.Serializable
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.Tariff
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url

/** The purchase the pay sheet made for a purchase call; [tariffs] are a subscription's periods. */
internal data class ProductPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val productId: ProductId,
    val productType: ProductType,
    val purchaseType: PurchaseType,
    val details: ProductPurchaseDetails,
    val isConsumable: Boolean,
    val product: ProductInfo,
    val tariffs: List<Tariff>,
) : Serializable

/**
 * The parser gives this the same quantity it gives PurchasedProduct, so a reply's quantity 3 shows
 * in both.
 */
internal data class ProductPurchaseDetails(val quantity: Quantity) : Serializable

/** The product as bought: [price] is what is paid for the whole quantity, [originalPrice] before the discount. */
internal data class PurchasedProduct(
    private val title: Title,
    private val icon: Url,
    private val price: Price,
    private val originalPrice: Price,
    private val amountLabel: AmountLabel,
    private val quantity: Quantity,
) : ProductInfo {
    /**
     * The fields are private because public vals would generate these same getters and clash with
     * the overrides.
     */
    override fun getTitle() = title
    override fun getIcon() = icon
    override fun getPrice() = price
    override fun getOriginalPrice() = originalPrice
    override fun getAmountLabel() = amountLabel
    override fun getQuantity() = quantity
}
