package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias a = BankAppsState
internal typealias c = BankAppsState
internal typealias e = BankAppsViewModel

// The loading and the empty state.
internal object b {
    val a = BankAppsState(true, emptyList())
    val b = BankAppsState(false, emptyList())
}
