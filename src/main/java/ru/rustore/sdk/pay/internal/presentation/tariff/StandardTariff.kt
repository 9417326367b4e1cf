package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod

internal data class StandardTariff(
    val price: String,
    val interval: SubscriptionPeriod,
) : Tariff {

    /**
     * Replaces the data class default, so output reads "Standard(...)", not "StandardTariff(...)".
     */
    override fun toString(): String = "Standard(price=$price, interval=$interval)"
}
