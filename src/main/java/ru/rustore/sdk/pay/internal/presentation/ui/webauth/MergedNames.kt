package ru.rustore.sdk.pay.internal.presentation.ui.webauth

// Short names androidx.datastore.core.h0 23 uses for the sign-in screen's classes.
internal typealias b = WebAuthFragment
internal typealias c = WebAuthJsBridge
