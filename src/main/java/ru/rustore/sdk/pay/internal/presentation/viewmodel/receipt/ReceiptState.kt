package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import java.util.concurrent.atomic.AtomicBoolean

/** The receipt form's state: ReceiptContent, ReceiptSending, ReceiptError or ReceiptClosed. */
internal sealed interface ReceiptState

/** Why an address is not sent. */
internal enum class ValidationError { Empty, WrongEmail }

/** The receipt is on its way to the server. */
internal object ReceiptSending : ReceiptState

/** The user gave up sending; the form closes once, however often this state is drawn. */
internal class ReceiptClosed : ReceiptState {
    val closeFragment = OneShotEvent()
}

/** Runs the first block given to [consume] and no other. */
internal class OneShotEvent {
    private val consumed = AtomicBoolean()

    fun consume(block: () -> Unit) {
        if (consumed.compareAndSet(false, true)) block()
    }
}
