/*
 * Immutable tariff of a price string and a SubscriptionPeriod2 interval, compared by both and
 * printed with a Promo label.
 */
package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod2

internal data class PromoTariff(
    val price: String,
    val interval: SubscriptionPeriod2,
) : Tariff {

    override fun toString(): String = "Promo(price=$price, interval=$interval)"
}
