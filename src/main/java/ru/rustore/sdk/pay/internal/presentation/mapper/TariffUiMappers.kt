/*
 * Groups the amount-label, price and discount formatters so one object passes all three.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

internal class TariffUiMappers(
    val amountLabelUiMapper: AmountLabelUiMapper,
    val priceUiMapper: PriceUiMapper,
    val discountUiMapper: DiscountUiMapper,
)
