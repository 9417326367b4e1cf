package ru.rustore.sdk.pay.internal.payment.domain

// The SBP payment under the merged file h0's name (branch 24).
internal typealias d = PaymentWithSbp
