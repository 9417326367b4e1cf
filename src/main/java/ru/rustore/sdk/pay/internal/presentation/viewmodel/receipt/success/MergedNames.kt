package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

// Short names the merged file L uses for this package's state.
internal typealias a = SuccessReceiptSendingState
