package ru.rustore.sdk.pay.internal.payment.operationid.data

import java.util.UUID

/** The id of the payment operation under way ("payment_operation_id"): made on first request, dropped (state.b = null) when a purchase starts. */
internal class OperationIdProvider {
    val state = OperationIdState()

    fun getOperationId(): String = synchronized(state) { state.b ?: UUID.randomUUID().toString().also { state.b = it } }
}

internal class OperationIdState {
    @JvmField var b: String? = null
}
