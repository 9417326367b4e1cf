/*
 * The pay SDK's errors form one sealed hierarchy of RuntimeException, so a `when` over
 * RuStorePaymentException can cover every case. Each subclass passes a message and an optional
 * cause up to RuntimeException; ProductPurchaseException takes its message from the cause it
 * wraps.
 */
package ru.rustore.sdk.pay.model

/** The pay SDK's errors. */
sealed class RuStorePaymentException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    /**
     * The message is required here, so this error always carries a text.
     */
    class RuStorePayClientNotCreated(message: String) : RuStorePaymentException(message)
    /**
     * The message defaults to null when none is given.
     */
    class RuStorePayInvalidActivePurchase(message: String? = null) : RuStorePaymentException(message)
    /**
     * This error and the next carry no message, so getMessage returns null; tell them apart by
     * type.
     */
    class InvalidCardBindingIdException : RuStorePaymentException(null)
    class RuStorePaySignatureException : RuStorePaymentException(null)
    class RuStorePaymentCommonException(message: String) : RuStorePaymentException(message)

    /** An error reply of the payments server. */
    class RuStorePaymentNetworkException(val code: String, val id: String, message: String) :
        RuStorePaymentException(message)

    /** The user closed the pay sheet. */
    class ProductPurchaseCancelled(
        val purchaseId: PurchaseId?,
        val purchaseType: PurchaseType?,
        val productType: ProductType?,
    ) : RuStorePaymentException(null)

    /** The purchase failed; [cause] tells why. */
    class ProductPurchaseException(
        val orderId: OrderId?,
        val purchaseId: PurchaseId?,
        val productId: ProductId?,
        val invoiceId: InvoiceId?,
        val quantity: Quantity?,
        val purchaseType: PurchaseType?,
        val sandbox: Boolean?,
        val productType: ProductType?,
        cause: Throwable,
    ) : RuStorePaymentException(cause.message, cause)
}
