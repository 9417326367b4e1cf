/*
 * A bound card's binding id, masked number, payment system and icons.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.data

internal data class CardInfoDto(
    val cardBindingId: String,
    val bankIcon: String,
    val maskedNumber: String,
    val paymentSystemIcon: String,
    val paymentSystem: String,
)
