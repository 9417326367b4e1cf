package unnamed

/**
 * Result of product-related purchase operation.
 */
public data class FlutterProductPurchaseResult(
    val orderId: String?,
    val purchaseId: String,
    val productId: String,
    val invoiceId: String,
    val purchaseType: PurchaseType2,
    val productType: ProductType2,
    val quantity: Long,
    val sandbox: Boolean,
)
