package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

// The receipt success page under the name L 28 uses.
internal typealias b = ReceiptSuccessFragment
