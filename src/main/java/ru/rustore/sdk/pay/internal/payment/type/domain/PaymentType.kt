package ru.rustore.sdk.pay.internal.payment.type.domain

import java.io.Serializable

/** The kind of payment under way, as an intent to the pay screen may carry it ("PAYMENT_TYPE_TAG"). */
sealed interface PaymentType : Serializable

/** An SBP payment of [purchaseId], paid in the bank's app. */
internal data class SbpPaymentType(val purchaseId: ru.rustore.sdk.pay.model.PurchaseId) : PaymentType

/** A payment with a new card. */
internal object NewCardPaymentType : PaymentType {
    private fun readResolve(): Any = NewCardPaymentType
}
