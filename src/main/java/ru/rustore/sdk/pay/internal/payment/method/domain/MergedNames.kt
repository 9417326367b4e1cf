package ru.rustore.sdk.pay.internal.payment.method.domain

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias a = BankCardPaymentMethod
internal typealias b = SavedBankCardPaymentMethod
internal typealias c = SberPayPaymentMethod
internal typealias d = SbpPaymentMethod
