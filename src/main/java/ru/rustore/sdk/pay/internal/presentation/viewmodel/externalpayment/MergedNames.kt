package ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment

// Short names the merged file L uses for this package's state.
internal typealias b = ExternalPaymentContent
internal typealias c = ExternalPaymentContent
