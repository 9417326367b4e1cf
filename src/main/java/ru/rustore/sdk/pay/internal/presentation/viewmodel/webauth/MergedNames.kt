package ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth

// Short names androidx.datastore.core.h0 23 uses: the sign-in (its a is the page's address) and its view model.
internal typealias a = WebAuthViewModel
internal typealias b = WebAuthViewModel
