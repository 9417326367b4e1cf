package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptSendingState

/** What the receipt-sent screen shows: the address the receipt went to. */
internal data class ReceiptSuccessState(val emailText: String)

internal fun SuccessReceiptSendingState.toPresentationState() = ReceiptSuccessState(emailValue)
