/*
 * Pairs the remote data source with the extras mapper and declares no methods.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

internal class PaymentExtrasRepository(
    val dataSource: PaymentExtrasRemoteDataSource,
    val mapper: PaymentExtrasMapper,
)
