package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.model.PurchaseId

/** What the coupon list shows. */
internal sealed interface CouponState

internal object CouponStateIdle : CouponState

internal object CouponStateLoading : CouponState

/** The coupons of the purchase [paymentDetails], the applied one marked selected. */
internal data class CouponStateContent(val coupons: ArrayList<CouponUiModel>, val paymentDetails: PurchaseId) : CouponState

/** Loading failed, or the pick of [couponId] for [paymentDetails] from [coupons] lost its connection; the screen offers retry. */
internal data class CouponStateError(
    val couponId: String? = null,
    val paymentDetails: PurchaseId? = null,
    val coupons: ArrayList<CouponUiModel> = ArrayList(),
) : CouponState

/** A message shown over the list. */
internal sealed interface CouponEvent

/** The server refused the coupon. */
internal object CouponSelectionErrorEvent : CouponEvent

/** The coupon could not be sent: no connection. */
internal object CouponConnectionErrorEvent : CouponEvent
