package ru.rustore.sdk.pay.model

/** A purchase as the purchase calls return it: a product purchase or a subscription purchase. */
sealed interface Purchase

data class ProductPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val purchaseType: PurchaseType,
    val status: ProductPurchaseStatus,
    val description: Description,
    val purchaseTime: String?,
    val price: Price,
    val amountLabel: AmountLabel,
    val currency: Currency,
    val developerPayload: DeveloperPayload?,
    val sandbox: Boolean,
    val productId: ProductId,
    val quantity: Quantity,
    val productType: ProductType,
) : Purchase

data class SubscriptionPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val purchaseType: PurchaseType,
    val status: SubscriptionPurchaseStatus,
    val description: Description,
    val purchaseTime: String?,
    val price: Price,
    val amountLabel: AmountLabel,
    val currency: Currency,
    val developerPayload: DeveloperPayload?,
    val sandbox: Boolean,
    val productId: ProductId,
    val expirationDate: String,
    val gracePeriodEnabled: Boolean,
) : Purchase

/** Status of a purchase; also the status filter of the purchase list. */
sealed interface PurchaseStatus

enum class ProductPurchaseStatus : PurchaseStatus {
    INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, CONFIRMED, REFUNDED, REFUNDING, EXECUTING, EXPIRED,
    PAID, REVERSED
}

enum class SubscriptionPurchaseStatus : PurchaseStatus { ACTIVE, PAUSED, TERMINATED, CLOSED }

/** The flow a purchase went through. */
enum class PurchaseType { ONE_STEP, TWO_STEP, UNDEFINED }

/** The flow a purchase call asks for. */
enum class PreferredPurchaseType { ONE_STEP, TWO_STEP }

/** What a purchase call asks to buy. */
data class ProductPurchaseParams(
    val productId: ProductId,
    val quantity: Quantity?,
    val orderId: OrderId?,
    val developerPayload: DeveloperPayload?,
    val appUserId: AppUserId?,
    val appUserEmail: AppUserEmail?,
)

/** A completed product purchase, as a purchase call ends. */
data class ProductPurchaseResult(
    val orderId: OrderId?,
    val purchaseId: PurchaseId,
    val productId: ProductId,
    val invoiceId: InvoiceId,
    val purchaseType: PurchaseType,
    val productType: ProductType,
    val quantity: Quantity,
    val sandbox: Boolean,
)

/** Whether the user may buy now; when not, why. */
sealed interface PurchaseAvailabilityResult {
    data object Available : PurchaseAvailabilityResult
    data class Unavailable(val cause: Throwable) : PurchaseAvailabilityResult
}

enum class UserAuthorizationStatus { AUTHORIZED, UNAUTHORIZED }
