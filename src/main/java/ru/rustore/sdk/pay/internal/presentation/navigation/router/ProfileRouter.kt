/*
 * Wraps a NavigationController in its own type, exposed as navigator.
 */
package ru.rustore.sdk.pay.internal.presentation.navigation.router

import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController

internal class ProfileRouter(val navigator: NavigationController)
