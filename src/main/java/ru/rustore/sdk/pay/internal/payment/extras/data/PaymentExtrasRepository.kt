package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Holds the remote data source and the mapper for payment extras.
 */
internal class PaymentExtrasRepository(
    val dataSource: PaymentExtrasRemoteDataSource,
    val mapper: PaymentExtrasMapper,
) {
    fun load(purchaseId: PurchaseId) = dataSource.load(purchaseId).map(mapper::mapToModel)
}
