package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

// Short names the merged file L uses for this package's states.
internal typealias a = ReceiptContent
internal typealias b = ReceiptError
internal typealias c = ReceiptSending
internal typealias d = ReceiptState

internal object g {
    val a = ValidationError.Empty
    val b = ValidationError.WrongEmail
}
