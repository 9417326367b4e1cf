package ru.rustore.sdk.pay.internal.presentation.ui.sberpay

// Short names the merged file L uses for this package's classes.
internal typealias b = SberPayFragment
