package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod

// Short names the merged file L uses for this package's states.
internal typealias a = PaymentMethodsState
internal typealias c = PaymentMethodsViewState

internal object b {
    val a = PaymentMethodsIdle
    val b = PaymentMethodsLoading
}
