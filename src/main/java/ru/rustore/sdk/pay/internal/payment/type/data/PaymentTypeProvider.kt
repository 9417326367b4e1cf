package ru.rustore.sdk.pay.internal.payment.type.data

/** The payment type source the analytics tracker (PrimaryProviderFactory 20) is built with; nothing present reads it. */
internal class PaymentTypeProvider
