/*
 * Immutable tariff of a price string and a SubscriptionPeriod2 interval, compared by both and
 * printed with a Standard label.
 */
package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod2

internal data class StandardTariff(
    val price: String,
    val interval: SubscriptionPeriod2,
) : Tariff {

    override fun toString(): String = "Standard(price=$price, interval=$interval)"
}
