package ru.rustore.sdk.pay.internal.presentation.analytics

/** The kind of purchase as analytics name it ("rustore_payment"). */
internal enum class AnalyticsProductType(val value: String) {
    NON_CONSUMABLE("non_consumable"), CONSUMABLE("consumable"), SUBSCRIPTION("subscription"), APPLICATION("application")
}

/** How a payment ended, as analytics report it. */
internal interface PaymentOutcome
