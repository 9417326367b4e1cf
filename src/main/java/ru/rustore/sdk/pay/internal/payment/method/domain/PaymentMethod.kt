package ru.rustore.sdk.pay.internal.payment.method.domain

import ru.rustore.sdk.pay.model.Url

/** A way to pay offered for a purchase. */
internal sealed interface PaymentMethod

/** A method chosen for one payment only, never kept as the last used one. */
internal interface TransientPaymentMethod

/** A card entered anew. */
internal object BankCardPaymentMethod : PaymentMethod {
    override fun toString() = "BankCard"
}

/** A card bound earlier: its binding id, bank icon, masked number and payment system icon. */
internal data class SavedBankCardPaymentMethod(
    val cardBindingId: String,
    val bankIcon: Url,
    val cardNumber: String,
    val paymentSystem: Url,
) : PaymentMethod

/** The faster payments system, through a bank app. */
internal object SbpPaymentMethod : PaymentMethod {
    override fun toString() = "Sbp"
}

/** SberPay, through the Sber app. */
internal object SberPayPaymentMethod : PaymentMethod {
    override fun toString() = "SberPay"
}

/** A method type this SDK does not know. */
internal object UnknownPaymentMethod : PaymentMethod {
    override fun toString() = "Unknown"
}
