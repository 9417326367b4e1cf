package ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay

// Short names the merged file L uses for this package's state; the state has no loading type.
internal typealias a = Nothing
internal typealias b = SberPayViewState
internal typealias c = SberPayViewState
