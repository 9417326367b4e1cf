package ru.rustore.sdk.pay.internal.presentation.ui.bank

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal typealias b = BankAppsAdapter
internal typealias d = BankAppsFragment
