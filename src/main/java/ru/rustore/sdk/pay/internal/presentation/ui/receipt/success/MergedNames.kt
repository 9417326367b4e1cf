package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

// The receipt success page under the merged file L's name (branch 28).
internal typealias b = ReceiptSuccessFragment
