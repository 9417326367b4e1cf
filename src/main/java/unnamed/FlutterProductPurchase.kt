package unnamed

/**
 * Represents a product purchase
 *
 * @property purchaseId ID of the product purchase
 * @property invoiceId ID of the invoice for the purchase
 * @property orderId order ID for the purchase
 * @property purchaseType information regarding purchase type
 * @property status information regarding purchase status
 * @property description product description
 * @property purchaseTime time when purchase was made
 * @property price price of the product
 * @property amountLabel formatted price amount
 * @property currency currency in which purchase is made
 * @property developerPayload developer-specific data attached to the purchase
 * @property sandbox `true` if purchase was made in sandbox mode
 * @property productId ID of the purchased product
 * @property quantity number of products purchased
 * @property productType type of the purchased product
 */
public data class FlutterProductPurchase(
    val purchaseId: String,
    val invoiceId: String,
    val orderId: String?,
    public val purchaseType: PurchaseType2,
    val status: ProductPurchaseStatus2,
    val description: String,
    val purchaseTime: String?,
    val price: Long,
    val amountLabel: String,
    val currency: String,
    val developerPayload: String?,
    val sandbox: Boolean,
    val productId: String,
    val quantity: Long,
    val productType: ProductType2,
)
