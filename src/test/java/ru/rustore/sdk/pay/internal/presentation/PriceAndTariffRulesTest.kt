/*
 * Checks PriceUiMapper.formatPrice and NominalUiMapper.formatNominal on amounts given in
 * hundredths.
 */
package ru.rustore.sdk.pay.internal.presentation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper
import ru.rustore.sdk.pay.internal.presentation.mapper.PriceUiMapper
import ru.rustore.sdk.pay.model.Price

/** Money in hundredths as the sheet writes it. */
@RunWith(RobolectricTestRunner::class)
class PriceAndTariffRulesTest {
    @Test
    fun prices() {
        // 9950 becomes 99,50 ₽ with a comma, 9900 drops the zero fraction to 99 ₽, 12340 keeps the
        // trailing zero as 123,40 ₽, and 5 gets a leading zero as 0,05 ₽.
        assertEquals(listOf("99,50 ₽", "99 ₽", "123,40 ₽", "0,05 ₽"), listOf(9950, 9900, 12340, 5).map { PriceUiMapper().formatPrice(Price(it)) })
        // formatNominal takes Long amounts and follows the same rule: 10000 becomes 100 ₽.
        assertEquals(listOf("100 ₽", "123,45 ₽"), listOf(10000L, 12345L).map(NominalUiMapper::formatNominal))
    }
}
