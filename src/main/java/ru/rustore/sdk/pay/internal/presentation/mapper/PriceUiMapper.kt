/*
 * Formats a Price exactly like the nominal formatter. Scale two from movePointLeft means ",00"
 * only matches whole amounts.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal

import ru.rustore.sdk.pay.model.Price

internal class PriceUiMapper() {
    fun formatPrice(price: Price): String =
        "${
            BigDecimal(price.value).movePointLeft(2).toString().replace('.', ',').replace(",00", "")
        } ₽"
}
