/*
 * Converts domain subscription tariffs into presentation tariffs with display-ready prices.
 * Unknown tariffs are removed first. Then each monthly, yearly or intro tariff becomes a promo,
 * standard or start tariff. Each result carries the price string from PriceUiMapper and the period
 * unchanged.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.presentation.tariff.PromoTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StandardTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StartTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.IntroTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.MonthlyTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.Tariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.UnknownTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.YearlyTariff

internal class TariffListMapper(private val priceUiMapper: PriceUiMapper, private val logger: Logger) {
    /**
     * The input is the domain Tariff and the result is the same-named presentation Tariff, which
     * is why the return type is fully qualified.
     */
    fun mapTariffs(_tariffs: List<Tariff>): List<ru.rustore.sdk.pay.internal.presentation.tariff.Tariff> {
        // Dropping unknown tariffs here keeps one unrecognised entry from failing the whole list.
        // An empty or all-unknown input yields an empty list.
        val tariffs = _tariffs.filterNot { it is UnknownTariff }
        // Output keeps the input order of the tariffs that remain.
        return tariffs.map {
            when(it) {
                is MonthlyTariff -> PromoTariff(priceUiMapper.formatPrice(it.price), it.period)
                is YearlyTariff -> StandardTariff(priceUiMapper.formatPrice(it.price), it.period)
                is IntroTariff -> StartTariff(priceUiMapper.formatPrice(it.price), it.period)
                is UnknownTariff -> {
                    val exception = IllegalStateException("unsupported tariff type: ${it.javaClass.simpleName}")
                    // Report the failure to the crash reporter before rethrowing
                    ru.ok.tracer.lite.crash.report.a.a(logger.tracer, exception)
                    throw exception
                }
            }
        }
    }
}
