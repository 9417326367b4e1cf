/*
 * Renders an amount in hundredths as rubles: 12345 becomes "123,45 ₽" and 10000 becomes "100 ₽".
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal

internal class NominalUiMapper {
    companion object {
        fun formatNominal(nominal: Long): String =
            "${
                BigDecimal(nominal).movePointLeft(2).toString().replace('.', ',').replace(",00", "")
            } ₽"
    }
}
