package ru.rustore.sdk.pay.internal.purchase.subscription.domain

import java.io.Serializable
import ru.rustore.sdk.pay.model.Price

/** One period of a subscription purchase, by the server's period type. */
internal sealed interface Tariff : Serializable

/** PROMO: the free trial. */
internal data class MonthlyTariff(val price: Price, val period: SubscriptionPeriod2) : Tariff

/** START: the first paid period at its own price. */
internal data class IntroTariff(val price: Price, val period: SubscriptionPeriod2) : Tariff

/** STANDARD: the regular period. */
internal data class YearlyTariff(val price: Price, val period: SubscriptionPeriod2) : Tariff

/** A period the pay sheet does not show (grace, hold). */
internal object UnknownTariff : Tariff
