package ru.rustore.sdk.pay.internal.presentation.ui.card

// Short names androidx.datastore.core.h0 21 and 22 use for the card screens' classes.
internal typealias a = WebMessageBridge
internal typealias c = PaymentWebViewClient
internal typealias d = PaymentWithNewCardFragment
internal typealias f = PaymentWithSavedCardFragment
