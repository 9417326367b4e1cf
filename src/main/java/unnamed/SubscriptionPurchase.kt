/*
 * Holds one subscription purchase record: identifiers, type and status, price data, sandbox flag,
 * product id, expiry and grace-period flag.
 */
package unnamed

/**
 * Only orderId, purchaseTime and developerPayload may be null. Dates stay as strings and price as
 * a Long.
 */
data class SubscriptionPurchase(
    val purchaseId: String,
    val invoiceId: String,
    val orderId: String?,
    val purchaseType: PurchaseType2,
    val status: SubscriptionPurchaseStatus2,
    val description: String,
    val purchaseTime: String?,
    val price: Long,
    val amountLabel: String,
    val currency: String,
    val developerPayload: String?,
    val sandbox: Boolean,
    val productId: String,
    val expirationDate: String,
    val gracePeriodEnabled: Boolean
) {
    /**
     * The label printed here is FlutterSubscriptionPurchase, not the class name.
     */
    override fun toString(): String =
        "FlutterSubscriptionPurchase(purchaseId=$purchaseId, invoiceId=$invoiceId, orderId=$orderId" +
            ", purchaseType=$purchaseType, status=$status, description=$description, purchaseTime=$purchaseTime" +
            ", price=$price, amountLabel=$amountLabel, currency=$currency, developerPayload=$developerPayload" +
            ", sandbox=$sandbox, productId=$productId, expirationDate=$expirationDate" +
            ", gracePeriodEnabled=$gracePeriodEnabled)"
}
