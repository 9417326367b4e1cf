/*
 * Display state of one coupon: preformatted text fields, its segment, and whether it is selected.
 */
package ru.rustore.sdk.pay.internal.presentation.model

import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponId

internal data class CouponUiModel(
    val id: CouponId,
    val nominal: String,
    val description: String,
    val timeInterval: String,
    val segment: Segment,
    val selected: Boolean
)
