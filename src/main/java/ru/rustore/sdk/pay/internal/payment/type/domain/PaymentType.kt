package ru.rustore.sdk.pay.internal.payment.type.domain

import java.io.Serializable

/** The kind of payment under way, as an intent to the pay screen may carry it ("PAYMENT_TYPE_TAG"). */
sealed interface PaymentType : Serializable

/** An SBP payment of [purchaseId], paid in the bank's app (h0 24: e). */
internal data class SbpPaymentType(val purchaseId: ru.rustore.sdk.pay.model.PurchaseId) : PaymentType

/** A payment with a new card (h0 25: b.b). */
internal object NewCardPaymentType : PaymentType {
    private fun readResolve(): Any = NewCardPaymentType
}

internal typealias e = SbpPaymentType
internal typealias g = ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider

internal object b {
    val b: PaymentType = NewCardPaymentType
}
