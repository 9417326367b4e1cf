package ru.rustore.sdk.pay.internal.coupon.data.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.rustore.sdk.pay.internal.coupon.data.model.CouponInfoDto
import ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto
import ru.rustore.sdk.pay.internal.coupon.domain.model.Active
import ru.rustore.sdk.pay.internal.coupon.domain.model.Closed
import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponSelection
import ru.rustore.sdk.pay.internal.coupon.domain.model.Discount
import ru.rustore.sdk.pay.internal.coupon.domain.model.NoCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.model.Price

/** Coupon DTOs to the domain model. */
internal class CouponDtoMapper {

    fun map(dto: CouponInfoDto): Coupon = Coupon(
        dto.couponId, dto.nominal, date(dto.startDate), date(dto.endDate),
        when (dto.status) {
            "USED" -> Closed(1)
            "EXPIRED" -> Closed(2)
            "CANCELLED" -> Closed(3)
            else -> Active
        },
        dto.scope, dto.segment,
    )

    /**
     * No coupons gives NoCoupons even with a selected coupon; a selected coupon whose id is in the
     * list gives SelectedSingleCoupon; otherwise NotSelectedCoupons.
     */
    fun selection(dtos: List<CouponInfoDto>, selected: SelectedCouponDto?): CouponSelection {
        if (dtos.isEmpty()) return NoCoupons
        val coupons = dtos.mapTo(ArrayList(), ::map)
        val coupon = coupons.find { it.id == selected?.couponId } ?: return NotSelectedCoupons(coupons)
        return SelectedSingleCoupon(
            Price(selected!!.price.toInt()), Price(selected.priceWithDiscount.toInt()), Discount(selected.discount), coupon, coupons,
        )
    }

    private fun date(iso: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(iso)!!
}

/** The mapper the selection reply's coupons go through. */
internal class CouponMapper(val couponMapper: CouponDtoMapper)

/** The mapper the cancellation reply's coupons go through. */
internal class CouponCancelSelectionResultMapper(val couponMapper: CouponDtoMapper)
