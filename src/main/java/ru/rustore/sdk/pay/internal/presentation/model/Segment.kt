package ru.rustore.sdk.pay.internal.presentation.model

/** A coupon's segment, the code 1 to 4 of Coupon.segment; each has its own tile colour. */
internal enum class Segment { A, B, C, D }
