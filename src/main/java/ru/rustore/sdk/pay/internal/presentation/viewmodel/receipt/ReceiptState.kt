package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

/** The receipt form's state: ReceiptContent, ReceiptSending or ReceiptError. */
internal sealed interface ReceiptState

/** Why an address is not sent. */
internal enum class ValidationError { Empty, WrongEmail }

/** The receipt is on its way to the server. */
internal object ReceiptSending : ReceiptState
