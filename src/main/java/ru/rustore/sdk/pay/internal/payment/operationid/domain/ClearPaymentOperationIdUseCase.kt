package ru.rustore.sdk.pay.internal.payment.operationid.domain

/** The id of the payment operation under way, which the analytics events carry. */
internal class PaymentOperationIdState {
    var operationId: String? = null
}

internal class PaymentOperationIdStore {
    val state = PaymentOperationIdState()
}

/** A new purchase call starts without the previous operation's id. */
internal class ClearPaymentOperationIdUseCase(val store: PaymentOperationIdStore)
