/*
 * Pairs an optional product purchase with an optional subscription purchase; both fields accept
 * null.
 */
package unnamed

data class PurchaseResultWrapper(
    val productPurchase: FlutterProductPurchase?,
    val subscriptionPurchase: SubscriptionPurchase?
) {
    override fun toString(): String =
        "FlutterPurchaseResultWrapper(productPurchase=$productPurchase, subscriptionPurchase=$subscriptionPurchase)"
}
