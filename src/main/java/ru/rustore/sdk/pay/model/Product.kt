package ru.rustore.sdk.pay.model

/** A product of the catalogue, as the products call returns it. */
data class Product(
    val productId: ProductId,
    val type: ProductType,
    val amountLabel: AmountLabel,
    val price: Price?,
    val currency: Currency,
    val imageUrl: Url,
    val promoImageUrl: Url?,
    val title: Title,
    val description: Description?,
    val subscriptionInfo: SubscriptionInfo?,
)

enum class ProductType { NON_CONSUMABLE_PRODUCT, CONSUMABLE_PRODUCT, SUBSCRIPTION }

/** The periods of a subscription product, in the server's order. */
data class SubscriptionInfo(val periods: List<SubscriptionPeriod>)

/** One period of a subscription: trial, promo, main, grace or hold. */
sealed interface SubscriptionPeriod

data class TrialPeriod(val duration: String, val currency: String, val price: Int) : SubscriptionPeriod
data class PromoPeriod(val duration: String, val currency: String, val price: Int) : SubscriptionPeriod
data class MainPeriod(val duration: String, val currency: String, val price: Int) : SubscriptionPeriod
data class GracePeriod(val duration: String) : SubscriptionPeriod
data class HoldPeriod(val duration: String) : SubscriptionPeriod
