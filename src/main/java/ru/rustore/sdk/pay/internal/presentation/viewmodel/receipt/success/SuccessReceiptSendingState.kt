/*
 * Immutable state wrapping the email string that seeds receiptSender.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal data class SuccessReceiptSendingState(val emailValue: String)
