package ru.rustore.sdk.pay.internal.payment.type.domain

import java.io.Serializable

/** The kind of payment under way, as an intent to the pay screen may carry it ("PAYMENT_TYPE_TAG"). */
sealed interface PaymentType : Serializable
