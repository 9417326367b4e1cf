package ru.rustore.sdk.pay.internal.payment.extras.domain

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias a = PaymentExtrasUseCase
internal typealias b = PaymentExtras
