package ru.rustore.sdk.pay.internal.product.data

// A product of the products reply as the server sends it; MultiCaseLambda kind 6 builds it, kind 7
// turns it into the public Product.
class ProductDto(
    val productId: String,
    val type: String,
    val amountLabel: String,
    val price: Int?,
    val currency: String,
    val imageUrl: String,
    val promoImageUrl: String?,
    val title: String,
    val description: String?,
    val subscriptionInfo: SubscriptionInfoDto?,
)

class SubscriptionInfoDto(val periods: List<SubscriptionPeriodDto>)

/** One period: [type] is HOLD, GRACE, PROMO, START or STANDARD; only priced periods carry currency and price. */
class SubscriptionPeriodDto(val type: String, val duration: String, val currency: String?, val price: Int?)
