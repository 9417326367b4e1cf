package ru.rustore.sdk.pay.internal.payment.domain

// The SBP payment under the merged file h0's name (branch 24).
internal typealias d = PaymentWithSbp
// The new card payment (branch 25).
internal typealias a = PaymentWithNewCard
