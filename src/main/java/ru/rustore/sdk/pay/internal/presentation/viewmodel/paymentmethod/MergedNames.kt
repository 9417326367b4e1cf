package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod

// Short names the merged files L and h0 use for this package's state types and view model.
internal typealias a = PaymentMethodsState
internal typealias c = PaymentMethodsViewState
internal typealias d = PaymentMethodViewModel
