package ru.rustore.sdk.pay.internal.payment.type.data

import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType

/** The payment type source the analytics tracker (PrimaryProviderFactory 20) is built with; the bank and payment method pages (h0 24, 25) set it (a). */
internal class PaymentTypeProvider {
    @Volatile
    var type: PaymentType? = null

    fun a(type: PaymentType) {
        this.type = type
    }
}
