package ru.rustore.sdk.pay.internal.presentation.ui.receipt

// Short names the merged file L uses for this package's classes.
internal typealias e = ReceiptSendingFragment
