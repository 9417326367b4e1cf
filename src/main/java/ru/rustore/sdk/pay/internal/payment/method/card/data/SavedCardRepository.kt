/*
 * Holds a CardRemoteDataSource as its only property and declares no methods.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.data

internal class SavedCardRepository(
    val dataSource: CardRemoteDataSource,
)
