package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.model.ProductType

/** Values of the analytics parameters. */
object AnalyticsProductTypeMapper {
    /** A flag as the parameter text "true" or "false". */
    fun mapBoolean(value: Boolean) = value.toString()

    /** A product's type as the "rustore_payment" value. */
    internal fun map(type: ProductType) = when (type) {
        ProductType.NON_CONSUMABLE_PRODUCT -> AnalyticsProductType.NON_CONSUMABLE
        ProductType.CONSUMABLE_PRODUCT -> AnalyticsProductType.CONSUMABLE
        ProductType.SUBSCRIPTION -> AnalyticsProductType.SUBSCRIPTION
    }

    /** A payment method as its analytics name: BankCard, SavedBankCard, Sbp, SberPay or Unknown. */
    internal fun fromPaymentMethod(method: PaymentMethod) = if (method is SavedBankCardPaymentMethod) "SavedBankCard" else method.toString()
}
