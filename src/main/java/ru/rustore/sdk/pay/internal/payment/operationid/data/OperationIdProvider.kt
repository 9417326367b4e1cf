package ru.rustore.sdk.pay.internal.payment.operationid.data

import java.util.UUID
import ru.rustore.sdk.pay.internal.payment.operationid.domain.PaymentOperationIdStore

/** The id of the payment operation under way ("payment_operation_id"): made on first request, kept in [store] until a purchase call clears it. */
internal class OperationIdProvider(val store: PaymentOperationIdStore) {
    fun getOperationId(): String = store.state.let { state ->
        synchronized(state) { state.operationId ?: UUID.randomUUID().toString().also { state.operationId = it } }
    }
}
