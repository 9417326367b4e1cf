package ru.rustore.sdk.pay.internal.coupon

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.model.CouponInfoDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto
import ru.rustore.sdk.pay.internal.coupon.domain.model.Discount
import ru.rustore.sdk.pay.internal.coupon.domain.model.NoCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.model.Price

class CouponSelectionRulesTest {
    private val mapper = CouponDtoMapper()
    private val coupons = listOf("c1", "c2").map { CouponInfoDto(it, 2500, "2026-01-01T00:00:00Z", "2026-12-31T00:00:00Z", "ACTIVE", "All", 2) }
    private val selected = SelectedCouponDto("c2", 10000, 7500, 2500)

    /** No coupons wins over a selection; a selected id in the list is applied; any other gives a choice. */
    @Test
    fun selectionFollowsTheList() {
        assertEquals(NoCoupons, mapper.selection(emptyList(), selected))
        val single = mapper.selection(coupons, selected) as SelectedSingleCoupon
        assertEquals(listOf("c2", "10000", "7500", "2500", "2"), listOf(single.selectedCoupon.id, "${single.oldPrice.value}", "${single.newPrice.value}", "${single.discount.value}", "${single.coupons.size}"))
        assertEquals(Price(7500) to Discount(2500), single.newPrice to single.discount)
        assertEquals(listOf("c1", "c2"), (mapper.selection(coupons, selected.copy(couponId = "gone")) as NotSelectedCoupons).coupons.map { it.id })
        assertEquals(2, (mapper.selection(coupons, null) as NotSelectedCoupons).coupons.size)
    }
}
