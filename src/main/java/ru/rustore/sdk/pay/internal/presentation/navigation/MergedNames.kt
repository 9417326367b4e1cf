package ru.rustore.sdk.pay.internal.presentation.navigation

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias c = NavigationController
