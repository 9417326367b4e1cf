package ru.rustore.sdk.pay.internal.presentation.navigation.router

import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController

/**
 * Holds the navigation controller and declares no navigation methods of its own.
 */
internal class PaymentRouter(val navigator: NavigationController)

// The payment method page's router under h0 25's name.
internal typealias d = PaymentRouter
