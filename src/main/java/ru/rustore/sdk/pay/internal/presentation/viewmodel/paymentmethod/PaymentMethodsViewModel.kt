package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod

/** MultiCaseLambda's name for the payment method screen's view model. */
internal typealias PaymentMethodsViewModel = PaymentMethodViewModel
