package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

// Short names the merged file L uses for this package's classes.
internal typealias e = PaymentMethodsFragment
