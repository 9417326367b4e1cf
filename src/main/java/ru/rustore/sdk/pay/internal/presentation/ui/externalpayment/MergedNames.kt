package ru.rustore.sdk.pay.internal.presentation.ui.externalpayment

// Short names the merged file L uses for this package's classes.
internal typealias b = ExternalPaymentResultFragment
