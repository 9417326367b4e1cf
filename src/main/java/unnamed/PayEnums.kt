package unnamed

// The pay plugin's channel enums. Each travels through PurchaseMessageCodec as its type byte and
// `code`, which is the constant's index; constant order follows the switch tables in PayEnumMappings
// and the branch order in ModeDispatcher.

/** Product type (type byte 129); also the product filter of the purchase list. */
enum class ProductType2 { CONSUMABLE_PRODUCT, NON_CONSUMABLE_PRODUCT, SUBSCRIPTION; val code get() = ordinal }

/** Status of a product purchase (130). */
enum class ProductPurchaseStatus2 {
    INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, CONFIRMED, REFUNDED, REFUNDING, EXECUTING, EXPIRED,
    PAID, REVERSED;
    val code get() = ordinal
}

/** Status of a subscription purchase (131). */
enum class SubscriptionPurchaseStatus2 { ACTIVE, PAUSED, TERMINATED, CLOSED; val code get() = ordinal }

/** Status filter of the purchase list: the product statuses, then the subscription ones (132). */
enum class ProductPurchaseStatusKind {
    INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, CONFIRMED, REFUNDED, REFUNDING, EXECUTING, EXPIRED,
    PAID, REVERSED, ACTIVE, PAUSED, TERMINATED, CLOSED;
    val code get() = ordinal
}

/** Purchase flow of a purchase (133). */
enum class PurchaseType2 { ONE_STEP, TWO_STEP, UNDEFINED; val code get() = ordinal }

/** Preferred purchase flow asked for by a purchase call (134). */
enum class PreferredKind { TWO_STEP, ONE_STEP; val code get() = ordinal }

/** Pay sheet theme asked for by a purchase call (135). */
enum class ThemeHolder { LIGHT, DARK; val code get() = ordinal }
